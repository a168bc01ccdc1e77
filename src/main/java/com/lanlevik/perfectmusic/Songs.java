/*
 * Holds one song's media-store data (id, title, artist, album id and name, file path, sort key and
 * a flag) and carries it between components as a Parcelable. writeToParcel flattens the eight
 * values into a string array in a fixed order, and the Parcel constructor reads them back by
 * index, so both must change together. albumart and bitmap are never written, so they come back
 * null after parcelling.
 */
package com.lanlevik.perfectmusic;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Songs implements Parcelable
    {

        private long id;
        private	String title;
        private	String artist;
        private String albumart;
        private Bitmap bitmap;
        private	Long albumid;
        private	Boolean flag;
        private	String sortkey;
        private	String filepath;
        private String albumname;

        public Songs(long songID, String songTitle, String songArtist, Long albumid, Boolean flag, String sortkey, String filepath, String albumname) {
            id=songID;
            title=songTitle;
            artist=songArtist;
            this.albumid =albumid;
            this.flag =flag;
            this.sortkey=sortkey;
            this.filepath=filepath;
            this.albumname=albumname;

        }
        public void setflag(Boolean flag)
        {
         this.flag =flag;
        }

        // getters
        public long getID(){return id;}
        public String getTitle(){return title;}
        public String getArtist(){return artist;}
    public Bitmap getBitmap() {
        return bitmap;
    }
        public String getAlbumart(){return albumart;}
        public Long getalbumid(){return albumid;}
        public Boolean getFlag()
        {
       return flag;
        }
        public String getsortkey()
        {
          return sortkey;
        }
        public String getFilepath(){return filepath;}
    public String getAlbumname(){return albumname;}

    public int describeContents() {
        return 0;
    }

    /**
     * The array is sized to the eight values writeToParcel writes; adding a field means changing
     * both places.
     */
    public Songs(Parcel in) {
        String[] data = new String[8];
        in.readStringArray(data);
        // Order of retrieval should be the same as the order in writeToParcel()
        this.id = Long.parseLong(data[0]);
        this.title = data[1];
        this.artist = data[2];
        // A null albumid is written as "null" and comes back null.
        this.albumid = data[3].equals("null") ? null : Long.parseLong(data[3]);
        // Boolean.valueOf gives false for "null", so a null flag comes back as false.
        this.flag = Boolean.valueOf(data[4]);
        this.sortkey = data[5];
        this.filepath = data[6];
        this.albumname = data[7];
    }

    /**
     * Raw Creator used by Android to rebuild Songs from a Parcel or size an array of them.
     */
    public static final Creator CREATOR = new Creator() {
        public Songs createFromParcel(Parcel in) {
            return new Songs(in);
        }

        public Songs[] newArray(int size) {
            return new Songs[size];
        }
    };

    /**
     * String.valueOf turns a null albumid or flag into "null", which the Parcel constructor
     * handles.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{String.valueOf(this.id),
                this.title,
                this.artist,
                String.valueOf(this.albumid),
                String.valueOf(this.flag),
                this.sortkey,
                this.filepath,
                this.albumname
        });
    }
}
