/*
 * Gallery callbacks: titles and images by one position, child images by group position then child
 * position, each with tap and long-press.
 */
package app.grid.listeners;

public interface GalleryEventListener {
    void OnTitleClick(int position);

    void OnChildImageClick(int groupPosition, int childPosition);

    void OnImageClick(int position);

    void OnImageLongClick(int position);

    void OnChildImageLongClick(int groupPosition, int childPosition);
}
