/*
 * Holds a folder's path and display name; the constructor takes the path first, then the name, and
 * the values never change.
 */
package com.lanlevik.perfectmusic.Foldersandplaylist;

public class folder {

    private String foldername;
    private String folderpath;

    public folder(String folderpath, String foldername) {
        this.foldername = foldername;
        this.folderpath = folderpath;

    }

    public String getFolderpath() {
        return folderpath;
    }

    public String getFoldername() {
        return foldername;
    }

}
