package app.message;

/** An action of an in-app message; listeners are looked up by the action itself. */
public class MessageAction {
    public MessageButton button;
}
