package app.grid.listeners;

/**
 * Image callbacks pass the group position first, then the child position.
 */
public interface ChildClickListener {
    void OnTitleClick(int groupPosition);

    void OnChildImageClick(int groupPosition, int childPosition);

    void OnChildImageLongClick(int groupPosition, int childPosition);
}
