/*
 * Holds one album as a plain mutable bean: a title, a size value, its photo entries and a
 * selection flag. All are set from outside with no checks, and the size is stored as given rather
 * than computed from the list.
 */
package com.wellelin.teligramweb.Wrapper;

import java.util.ArrayList;
import java.util.List;

/** A titled group of files (e.g. one month) with their summed size and a selection mark. */
public class AlbumWrapper {

    private String title;
    private double filesize;
    /**
     * Starts as an empty list, so the getter returns null only if a caller passes null to the
     * setter. The getter hands out this same list, so a caller that adds to it changes the album.
     */
    private List<PhotoWrapper> photoWrapperList = new ArrayList<>();
    private boolean isselected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getFilesize() {
        return filesize;
    }

    public void setFilesize(double filesize) {
        this.filesize = filesize;
    }

    public List<PhotoWrapper> getPhotoWrapperList() {
        return photoWrapperList;
    }

    public void setPhotoWrapperList(List<PhotoWrapper> photoWrapperList) {
        this.photoWrapperList = photoWrapperList;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
