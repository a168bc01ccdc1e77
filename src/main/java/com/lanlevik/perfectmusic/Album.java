package com.lanlevik.perfectmusic;

/**
 * One album from the media store: its name, song count and art path (null when it has none).
 */
public class Album {
    private String album;
    private int albumcount;
    private String url;

    public Album(String album, int albumcount, String url) {
        this.album = album;
        this.albumcount = albumcount;
        this.url = url;
    }

    public String getAlbum() {
        return album;
    }

    public int getAlbumcount() {
        return albumcount;
    }

    public String geturl() {
        return url;
    }
}
