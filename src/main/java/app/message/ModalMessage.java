package app.message;

/**
 * A modal in-app message: image, title, body, one action and the content background colour.
 */
public class ModalMessage extends MessageDependencies {
    public ImageElement image;
    public TextElement title;
    public TextElement body;
    public MessageAction action;
    public String backgroundHexColor;
}
