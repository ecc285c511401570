package com.wellelin.teligramweb.Wrapper;

import java.io.Serializable;

/** One media file found on storage: its name, path, type label, size and date, with selection marks. */
public class StoryWrapper implements Serializable {

    private String fileName;
    private String filePath;
    private String type;
    private double filelenght;
    private long creationdate;
    /** Marks a file already placed in a duplicate group. */
    private boolean checked;
    /** Marks a file selected by the user. */
    private boolean isslected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getFilelenght() {
        return filelenght;
    }

    public void setFilelenght(double filelenght) {
        this.filelenght = filelenght;
    }

    public long getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(long creationdate) {
        this.creationdate = creationdate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isIsslected() {
        return isslected;
    }

    public void setIsslected(boolean isslected) {
        this.isslected = isslected;
    }
}
