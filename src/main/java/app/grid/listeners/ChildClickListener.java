package app.grid.listeners;

/**
 * Image callbacks pass ChildPosCounter first, then the image counter.
 */
public interface ChildClickListener {
    void OnTitleClick(int ChildPosCounter);

    void OnChildImageClick(int ChildPosCounter, int ChildImageCounter);

    void OnChildImageLongClick(int ChildPosCounter, int lastchildImageCounter);
}
