/*
 * Holds one song for playlist use: ID, title, artist, album ID, selection flag, sort key, file
 * path and album name. The flag is the only field with a setter. The object is parcelled as an
 * array of eight strings, so numbers and the flag become text on write and are parsed back on read
 * in the same order. albumart and bitmap are never assigned here, so their getters return null.
 */
package com.lanlevik.perfectmusic.playlist;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistSong implements Parcelable {

    private long id;
    private String title;
    private String artist;
    private Long albumid;
    private String albumart;
    private Bitmap bitmap;
    /**
     * Boxed, so it can be null; the adapter reads it to set check box state and flips it through
     * setflag.
     */
    private Boolean flag;
    private String sortkey;
    private String filepath;
    private String albumname;

    public void setflag(Boolean flag){

        this.flag = flag;
    }

    public PlaylistSong(long songID, String songTitle, String songArtist,Long albumid,Boolean flag,String sortkey,String filepath,String albumname) {
        id=songID;
        title=songTitle;
        artist=songArtist;
        this.albumid=albumid;
        this.flag=flag;
        this.filepath = filepath;
        this.albumname=albumname;
        this.sortkey=sortkey;

    }

    public long getID(){return id;}
    public String getTitle(){return title;}
    public String getArtist(){return artist;}
    public Bitmap getBitmap(){return bitmap;}
    public String getAlbumart() {return albumart;}
    public Long getalbumid() { return  albumid; }
    public Boolean getFlag() { return  flag; }
    public String getSortkey() { return  sortkey; }
    public String getFilepath() { return  filepath; }
    public String getAlbumname() { return  albumname; }


    public PlaylistSong(Parcel in) {


        // This deserializes the Song object.
        String[] data = new String[8];

        // The array length must equal the count written by writeToParcel (8), or readStringArray
        // throws.
        in.readStringArray(data);
        // Deserialize in the order written by writeToParcel

        id = Long.parseLong(data[0]);
        // Null title, artist and other string fields pass through the string array as null.
        title = data[1];
        artist = data[2];
        // A null albumid is written as "null" and comes back null. albumart and bitmap are not
        // parceled and come back null.
        albumid = data[3].equals("null") ? null : Long.parseLong(data[3]);
        // Boolean.valueOf gives true only for "true" in any letter case, so a null flag, written
        // as "null", comes back false.
        flag = Boolean.valueOf(data[4]);
      filepath = data[5];
        albumname = data[6];
        sortkey = data[7];


    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null albumid and flag become the text "null" through String.valueOf; the constructor
        // above reads back in this same slot order.
        dest.writeStringArray(new String[] { String.valueOf(this.id),
                this.title,
                this.artist,
                String.valueOf(this.albumid),
                String.valueOf(this.flag),
                this.filepath,
                this.albumname,
                this.sortkey

        });
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled PlaylistSong objects through this static field, which must be
     * named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PlaylistSong createFromParcel(Parcel in) {
            return new PlaylistSong(in);
        }

        public PlaylistSong[] newArray(int size) {
            return new PlaylistSong[size];
        }
    };
}
