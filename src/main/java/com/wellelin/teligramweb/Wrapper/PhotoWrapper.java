/*
 * Plain bean for one photo entry. It is Serializable, so it can travel as a Bundle or Intent
 * extra, and its fields are strings and a boolean that serialize with no extra code.
 */
package com.wellelin.teligramweb.Wrapper;

import java.io.Serializable;

/** One file of an album: its path, name and selection mark. */
public class PhotoWrapper implements Serializable {

    /**
     * Path and name are stored separately, and nothing checks that filename matches the last part
     * of filePath.
     */
    private String filePath;
    private String filename;
    private boolean isselected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
