package app.message;

/** The button of a message action. */
public class MessageButton {
    public TextElement text;
}
