package app.display;

/**
 * Size limits of the screen an in-app message is shown on.
 */
public class DisplayConfig {
    private final int maxImageHeight;
    private final int maxImageWidth;

    public DisplayConfig(int maxImageHeight, int maxImageWidth) {
        this.maxImageHeight = maxImageHeight;
        this.maxImageWidth = maxImageWidth;
    }

    public int maxImageHeight() {
        return maxImageHeight;
    }

    public int maxImageWidth() {
        return maxImageWidth;
    }
}
