package com.wellelin.teligramweb.Wrapper;

import java.util.ArrayList;
import java.util.List;

/** A group of files of equal length and the group's summed size. */
public class DuplicateWrapper {

    private double filessize;
    private List<StoryWrapper> filelist = new ArrayList<>();

    public double getFilessize() {
        return filessize;
    }

    public void setFilessize(double filessize) {
        this.filessize = filessize;
    }

    public List<StoryWrapper> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<StoryWrapper> filelist) {
        this.filelist = filelist;
    }
}
