/*
 * Manages one SQLite database file that all instances share, with each instance bound to the
 * single table name given to its constructor. Playlist tables are made with create_table, while
 * onCreate and onUpgrade build or drop a three-column table only when the instance's type is
 * "allsong". Rows are written from PlaylistSong objects and read back by column position, either
 * as PlaylistSong or as Songs. Helper queries on sqlite_master report which tables exist. Most
 * methods fetch a connection from the helper on every call; some close it afterwards and others
 * leave it open.
 */
package com.lanlevik.perfectmusic.playlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.lanlevik.perfectmusic.Songs;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which for an
     * "allsong" instance drops and rebuilds its table.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Every instance opens this same file whatever table it targets, so onCreate runs once, for
     * whichever instance opens the file first.
     */
    private static final String DATABASE_NAME = "MusicPlayer";
    /**
     * The table and type given to this instance's constructor; other instances keep their own.
     */
    private String TABLE_PlaylistSongS = "";
    /**
     * Only the value "allsong" changes behaviour, in onCreate and onUpgrade; with any other value
     * those callbacks create and drop nothing.
     */
    private String Type = "";

    // Column names
    private static final String KEY_ID = "ID";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_ARTIST = "ARTIST";
    private static final String KEY_ALBUMID = "ALBUM_ID";
    private static final String KEY_ALBUMNAME = "ALBUM_NAME";
    private static final String KEY_FLAG = "FLAG";
    private static final String KEY_FILEPATH = "FILEPATH";
    private static final String KEY_URL = "URL";
    private static final String KEY_ALBUM = "ALBUM";
    private static final String KEY_ARTIST_SONGCOUNT = "ARTIST_SONGCOUNT";
    private static final String KEY_ARTIST_ALBUM = "ARTIST_ALBUM";
    private static final String KEY_ALBUMCOUNT = "ALBUMCOUNT";
    Context context;

    /**
     * Only stores the arguments; SQLiteOpenHelper opens or creates the file on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHandler(Context context,String Tablename,String type) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.TABLE_PlaylistSongS = Tablename;
        this.Type = type;
    }

    // Creating the all-songs table
    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLiteOpenHelper calls this only when the file is first created, so if a non-"allsong"
        // instance opens it first, no table is made here.
        if (Type.equals("allsong")) {
            Toast.makeText(context,"Allsong table created",Toast.LENGTH_SHORT).show();
            // The all-songs table has three columns (ID, TITLE, ARTIST), unlike the seven-column
            // playlist table built by create_table.
            String CREATE_ALLSONG_TABLE = "CREATE TABLE " +TABLE_PlaylistSongS + "(" + KEY_ID
                    + " LONG PRIMARY KEY," + KEY_TITLE + " TEXT," + KEY_ARTIST + " TEXT" + ")";
            db.execSQL(CREATE_ALLSONG_TABLE);
        }
    }

    /**
     * The ALTER statement is issued through rawQuery, and getCount makes the cursor run it.
     * TABLE_PlaylistSongS is not changed, so an instance bound to oldname keeps using the old
     * name.
     */
    public void Rename_Table(String oldname,String newname){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("ALTER TABLE "+oldname+" RENAME TO "+newname,null);
        System.out.println("resutl "+cur.getCount());
        cur.close();
    }

    public void deletetable(){
        SQLiteDatabase db = this.getWritableDatabase();
        // IF EXISTS makes a second call a no-op instead of an error.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PlaylistSongS);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // For "allsong" the old table and its rows are dropped so that onCreate can rebuild it.
        // For other types nothing is dropped, and the onCreate call that follows creates nothing,
        // so playlist tables are left as they are.
        if (Type.equals("allsong")) {
            Toast.makeText(context,"Allsong table drop",Toast.LENGTH_SHORT).show();
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PlaylistSongS);
        }
        // Create tables again
        onCreate(db);
    }

    /**
     * Returns the helper's writable connection so callers can run their own statements on the same
     * file.
     */
    public SQLiteDatabase getsqlitedatabase(){

        SQLiteDatabase db = this.getWritableDatabase();

        return db;
    }

    public void create_table(){
        SQLiteDatabase db = this.getWritableDatabase();
        System.out.println("db "+db);
        // Column order is ID, TITLE, ARTIST, ALBUM_ID, FLAG, FILEPATH, ALBUM_NAME, and the read
        // methods take values by these positions. Because there is no IF NOT EXISTS, execSQL
        // throws if the table is already present. ID is the primary key, so IDs are unique.
        String CREATE_PLAYLIST_TABLE = "CREATE TABLE " + TABLE_PlaylistSongS + "("+KEY_ID
                +" LONG PRIMARY KEY, " + KEY_TITLE + " TEXT,"
                + KEY_ARTIST + " TEXT,"+KEY_ALBUMID+" LONG ,"+KEY_FLAG+" TEXT,"+KEY_FILEPATH+" TEXT,"+KEY_ALBUMNAME+" TEXT)";

        db.execSQL(CREATE_PLAYLIST_TABLE);
    }

    /*
     All CRUD(Create, READ, Write, Update, Delete) Operations
     */


    // Adding new playlist song
    public void addPlaylistSong(PlaylistSong song) {
        // Because ID is the primary key, inserting a song whose ID is already stored fails; insert
        // then returns -1, which is ignored here, rather than throwing.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues playlist_song = new ContentValues(); // Contains all song columns
        playlist_song.put(KEY_ID, song.getID()); // song ID
        playlist_song.put(KEY_TITLE, song.getTitle()); // song Title
        playlist_song.put(KEY_ARTIST, song.getArtist()); // song Author
        playlist_song.put(KEY_ALBUMID,song.getalbumid());//Album id
        playlist_song.put(KEY_FLAG,song.getFlag());
        playlist_song.put(KEY_ALBUMNAME,song.getAlbumname());
        playlist_song.put(KEY_FILEPATH,song.getFilepath());

        //Inserting in the row
        db.insert(TABLE_PlaylistSongS, null, playlist_song);
        // A later getWritableDatabase call on this helper reopens the connection.
        db.close(); // Close database connection
    }



    // Getting single playlist song
    public PlaylistSong getPlaylistSong(int id,String tablename) {
        // Looks up the row in the named table rather than in this instance's table. If no row has
        // the ID, the cursor has no current row and the getString calls throw.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(tablename, new String[]{KEY_ID, KEY_TITLE, KEY_ARTIST, KEY_ALBUMID, KEY_FLAG, KEY_FILEPATH, KEY_ALBUMNAME}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Positions map as 0 ID, 1 title, 2 artist, 3 album id, 4 flag, 5 file path, 6 album name;
        // the sort key is always an empty string.
        PlaylistSong PlaylistSong = new PlaylistSong(Long.parseLong(cursor.getString(0)), cursor.getString(1), cursor.getString(2),Long.parseLong(cursor.getString(3)) ,Boolean.valueOf(cursor.getString(4)),"",cursor.getString(5),cursor.getString(6));
        cursor.close();
        return PlaylistSong;
    }

        // Getting single playlist song
        public PlaylistSong getPlaylistSong(int id) {
            // Same lookup as the overload above, but on this instance's table.
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_PlaylistSongS, new String[]{KEY_ID, KEY_TITLE, KEY_ARTIST, KEY_ALBUMID, KEY_FLAG, KEY_FILEPATH, KEY_ALBUMNAME}, KEY_ID + "=?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();

            PlaylistSong PlaylistSong = new PlaylistSong(Long.parseLong(cursor.getString(0)), cursor.getString(1), cursor.getString(2),Long.parseLong(cursor.getString(3)) ,Boolean.valueOf(cursor.getString(4)),"",cursor.getString(5),cursor.getString(6));
            cursor.close();
            return PlaylistSong;
        }

         // Getting All Playlistsongs
        public ArrayList<PlaylistSong> getAllSongs() {
            Log.d("Miusic pLayerplay","list");

            ArrayList<PlaylistSong> PlaylistSongList = new ArrayList<PlaylistSong>();
            String selectQuery = "SELECT  * FROM " + TABLE_PlaylistSongS;

            Cursor cursor = null;

            SQLiteDatabase db = this.getWritableDatabase();

            // With the existence check, a missing table gives an empty list instead of a query
            // error.
            boolean checktable = doesTableExist(db,TABLE_PlaylistSongS);
            System.out.println("table present="+checktable);

            if (checktable){

                 cursor = db.rawQuery(selectQuery, null);

                Log.d("Miusic pLayerplay","table row"+cursor.getColumnCount());

                // On an empty table moveToFirst returns false and the loop is skipped, so the list
                // stays empty.
                if (cursor.moveToFirst()) {
                    do {
                        PlaylistSong PlaylistSong = new PlaylistSong(Long.parseLong(cursor.getString(0)), cursor.getString(1), cursor.getString(2),Long.parseLong(cursor.getString(3)) ,Boolean.valueOf(cursor.getString(4)),"",cursor.getString(5),cursor.getString(6));
                        // Adding PlaylistSong to list
                        PlaylistSongList.add(PlaylistSong);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }else {
                System.out.println("NO table present");
            }


            // return PlaylistSong list
            return PlaylistSongList;
        }

        /**
         * Same traversal as getAllSongs, but builds Songs objects and passes "A" as the sixth
         * constructor argument, where getAllSongs passes an empty string.
         */
        public ArrayList<Songs> getAllPlaylistSongs() {
            Log.d("Miusic pLayerplay","list");

            ArrayList<Songs> PlaylistSongList = new ArrayList<Songs>();
            String selectQuery = "SELECT  * FROM " + TABLE_PlaylistSongS;

            Cursor cursor = null;

            SQLiteDatabase db = this.getWritableDatabase();

            boolean checktable = doesTableExist(db,TABLE_PlaylistSongS);
            System.out.println("table present="+checktable);

            if (checktable){

                cursor = db.rawQuery(selectQuery, null);

                Log.d("Miusic pLayerplay","table row"+cursor.getColumnCount());

                if (cursor.moveToFirst()) {
                    do {
                        Songs Songs = new Songs(Long.parseLong(cursor.getString(0)), cursor.getString(1), cursor.getString(2),Long.parseLong(cursor.getString(3)) ,Boolean.valueOf(cursor.getString(4)),"A",cursor.getString(5),cursor.getString(6));
                        // Adding song to list
                        PlaylistSongList.add(Songs);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }else {
                System.out.println("NO table present");
            }


            // return song list
            return PlaylistSongList;
        }

    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        // tbl_name also appears on index rows of the same table, and DISTINCT folds them into one
        // row. The = comparison is case-sensitive, so asking for "Foo" when table "foo" exists
        // returns false. Only the main schema is searched.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }



        // Updating single playlist song
        public int updatePlaylistSong(PlaylistSong PlaylistSong) {
            // Only title and artist are changed. The return value is the number of rows updated,
            // which is 0 when no row has the song's ID. The connection is left open.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_TITLE, PlaylistSong.getTitle());
            values.put(KEY_ARTIST, PlaylistSong.getArtist());

            // updating row
            return db.update(TABLE_PlaylistSongS, values, KEY_ID + " = ?",
                    new String[]{String.valueOf(PlaylistSong.getID())});
        }

        // Deleting single playlist song
        public void deletePlaylistSong(PlaylistSong PlaylistSong) {
            SQLiteDatabase db = this.getWritableDatabase();
            // Deletes by ID; when no row matches, nothing changes.
            db.delete(TABLE_PlaylistSongS, KEY_ID + " = ?",
                    new String[]{String.valueOf(PlaylistSong.getID())});
            db.close();
        }

        // Getting playlist song count
        public int getPlaylistSongsCount() {
            // Counts by fetching every row and reading the cursor's count. There is no existence
            // check, so a missing table makes rawQuery throw.
            String countQuery = "SELECT  * FROM " + TABLE_PlaylistSongS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            int count = cursor.getCount();
            cursor.close();

            // return count
            return count;
        }

        /**
         * The ID arrives as text, and SQLite applies the column's numeric affinity to it before
         * comparing, so "5" matches a stored 5. The printed count is 0 when nothing matched.
         */
        public void deleteSingleSong(String ID)
        {

            SQLiteDatabase database = this.getWritableDatabase();

            int count = database.delete(TABLE_PlaylistSongS,KEY_ID+" = ?",
                    new String[] { ID });

            System.out.println("deleted one row="+count);
            database.close();
        }

        /**
     * Return count of rows in the current table
     */
    public int getAlbumCount(){
        // Runs the same query as getPlaylistSongsCount, so both methods return the same number for
        // the same instance.
        String countQuery = "SELECT  * FROM " + TABLE_PlaylistSongS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /**
     * Fetch all the table names from the database
     * @return ArrayList<String> tableName_DB, list of tableName
     */
    public ArrayList<String> getTableName_DB() {
        ArrayList<String> arrTblNames = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Lists every table in the main schema, including android_metadata and any sqlite_ tables;
        // getDBNames filters those out.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        if (c.moveToFirst()){
            while ( !c.isAfterLast() ) {
                arrTblNames.add( c.getString( c.getColumnIndex("name")) );
                c.moveToNext();
            }
        }
        c.close();
        return arrTblNames;
    }

        /**
         * Fetch the table and view names from the main and temp schemas
         * @return ArrayList<String> arrTblNames, list of table and view names
         */
        public ArrayList<String> getDBNames() {
            ArrayList<String> arrTblNames = new ArrayList<String>();
            SQLiteDatabase db = this.getWritableDatabase();
            try{
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT name FROM sqlite_master ");
                // Names starting with sqlite_ are dropped from the main schema, and
                // android_metadata in the loop below. Temp-schema objects are included unfiltered.
                sb.append("WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' ");
                sb.append("UNION ALL ");
                sb.append("SELECT name FROM sqlite_temp_master ");
                sb.append("WHERE type IN ('table','view') ");
                // Sorts the combined result of both SELECTs by its single name column.
                sb.append("ORDER BY 1");

                Cursor c = db.rawQuery(sb.toString(), null );
                while ( c.moveToNext() ) {
                    if (!c.getString(c.getColumnIndex("name")).equals("android_metadata")) {
                        arrTblNames.add( c.getString( c.getColumnIndex("name")) );
                    }
                }
                c.close();
            }catch(SQLiteException e1){
                Log.e("OOPS",""+e1);
            }
            return arrTblNames;
        }

 }
