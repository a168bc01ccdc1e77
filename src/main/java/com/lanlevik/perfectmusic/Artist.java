package com.lanlevik.perfectmusic;

/**
 * One artist from the media store with song and album counts and the letter it sorts under.
 */
public class Artist {
    private String artist;
    private int artistcount;
    private int artistalbum;
    private String sortkey;

    public Artist(String artist, int artistcount, int artistalbum, String sortkey) {
        this.artist = artist;
        this.artistcount = artistcount;
        this.artistalbum = artistalbum;
        this.sortkey = sortkey;
    }

    public String getArtist() {
        return artist;
    }

    public int getArtistcount() {
        return artistcount;
    }

    public int getartistalbum() {
        return artistalbum;
    }

    public String getSortkey() {
        return sortkey;
    }
}
