package app.message;

/** The image of an in-app message. */
public class ImageElement {
    public String imageUrl;
}
