package app.message;

/** A text of an in-app message and its colour as a hex string. */
public class TextElement {
    public String text;
    public String hexColor;
}
