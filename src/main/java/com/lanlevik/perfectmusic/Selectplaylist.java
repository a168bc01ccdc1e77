/*
 * Gathers a batch of songs into songalbum, then adds the whole batch to a playlist the user picks
 * or creates. When the Frompackage extra is true, the Type extra selects a MediaStore query by
 * folder path, album name or artist name, with Data as its value; otherwise one parcelled song
 * under song forms the batch. The permission check at the end of onCreate fills the playlist list
 * only when both permissions are held; otherwise a request is made, and onRequestPermissionsResult
 * restarts the activity or leaves to the home screen. Each playlist is a DatabaseHandler opened
 * with its name as both database and table name.
 */
package com.lanlevik.perfectmusic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlevik.perfectmusic.playlist.DatabaseHandler;
import com.lanlevik.perfectmusic.playlist.PlaylistAdapter;
import com.lanlevik.perfectmusic.playlist.PlaylistSong;

import java.util.ArrayList;

public class Selectplaylist extends AppCompatActivity {
    View view1;
    ListView songView;
    View playlistview;
    String tablename;
    PlaylistAdapter songAdt;
    ArrayList<PlaylistSong> songList;
    PlaylistSong songplaylist;
    CardView addbutton;
    Songs songs;
    /**
     * Adapter over playlist that backs songView; it is replaced rather than updated whenever
     * playlist is reassigned, so the list view always shows the newest names.
     */
    ArrayAdapter<String> simpleadpt;
    /**
     * Playlist names shown in songView; a row position indexes this list directly because the
     * adapter is built from this same list object.
     */
    ArrayList<String> playlist;
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult;
     * REQUEST_BOTH is used only when both permissions are missing.
     */
    public final int REQUEST_EXTERNAL_STORAGE = 2;
    public final int REQUEST_PHONE_STATE = 4;
    public final int REQUEST_BOTH = 6;

    /**
     * Songs to be added, filled once in onCreate before any list tap or dialog can run; every add
     * loops over all of it.
     */
    ArrayList<PlaylistSong> songalbum = new ArrayList<>();

    /**
     * Keys and values read from the launching intent; Type is compared with folder and album
     * ignoring case, and the title is set on the action bar.
     */
    private String _TYPE = "Type";
    private String _DATA = "Data";
    private String _FOLDER = "folder";
    private String _ALBUM = "album";
    private String _FROM_PACKAGE = "Frompackage";
    private String _SONG = "song";
    private String _TITLE = "Select List";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlistactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        songView = (ListView) findViewById(R.id.song_list);
        addbutton = (CardView) findViewById(R.id.addbutton);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(_TITLE);
        // Frompackage defaults to false, so an intent without it takes the single-song path. When
        // true, Type must be present, since equalsIgnoreCase is called on it; any value other than
        // folder or album, in any case, falls through to the artist query.
        if (getIntent().getBooleanExtra(_FROM_PACKAGE, false)) {
            if (getIntent().getStringExtra(_TYPE).equalsIgnoreCase(_FOLDER)) {
                getfoldersong(getIntent().getStringExtra(_DATA));
            } else if (getIntent().getStringExtra(_TYPE).equalsIgnoreCase(_ALBUM)) {
                System.out.println(_ALBUM);
                getalbumsonglist(getIntent().getStringExtra(_DATA));
            } else {
                getartistsong(getIntent().getStringExtra(_DATA));
            }
        } else {
            // This path needs a Songs parcelable under the song key; it becomes a one-element
            // batch with an empty string as the sixth constructor argument.
            songs = (Songs) getIntent().getParcelableExtra(_SONG);
            songplaylist = new PlaylistSong(songs.getID(), songs.getTitle(), songs.getArtist(), songs.getalbumid(), songs.getFlag(), "", songs.getFilepath(), songs.getAlbumname());
            System.out.println(songs.getID());
            songalbum.add(songplaylist);
        }
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Selectplaylist.this, PlayerActivity.class));
            }
        });

        // Opens a dialog that creates a new playlist from the typed name and adds the whole batch
        // to it.
        addbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Create an alert dialog box
                AlertDialog.Builder builder = new AlertDialog.Builder(Selectplaylist.this);

                //alert dialog title
                builder.setTitle("Create Playlist");

                //alert dialog message
                builder.setMessage("Enter the name of playlist:");

                //Create an Edit view for the dialog message
                final EditText input = new EditText(Selectplaylist.this);
                builder.setView(input);

                /** When OK Button is clicked, dialog box is closed,
                 * and name of the Playlist is gotten
                 * */
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The name is trimmed first, so "  " counts as empty and " jazz "
                                // becomes "jazz"; an inner space, as in "road trip", is still
                                // rejected below because the name becomes a table name.
                                String value = input.getText().toString().trim();
                                if (!value.isEmpty()) {

                                    //Avoid space in DB table
                                    boolean space = value.contains(" ");
                                    if (space) {
                                        //Space is detected
                                        Toast.makeText(getApplicationContext(), "Space is not allowed", Toast.LENGTH_SHORT).show();
                                    } else {
                                        /*Initialize database.Pass the name of playlist in
                                         * both the database name and table name
                                         * */
                                        DatabaseHandler db = new DatabaseHandler(Selectplaylist.this, value, value);
                                        //Check whether a table with the playlist name already exists
                                        boolean table = db.doesTableExist(db.getWritableDatabase(), value);
                                        if (!table) {
                                            db.create_table();
                                            Log.d("userdev", "User name: " + value);
                                            // Names are reloaded and a new adapter is set so the
                                            // created playlist appears in the list.
                                            playlist = db.getDBNames();
                                            simpleadpt.notifyDataSetChanged();
                                            simpleadpt = new ArrayAdapter<>(Selectplaylist.this,
                                                    R.layout.artist_list, R.id.artist_name, playlist);
                                            songView.setAdapter(simpleadpt);
                                            // Adds the batch one song at a time through add_db,
                                            // then reports and goes back; the count shown is
                                            // songalbum.size(), not the number of rows actually
                                            // inserted.
                                            for (int i = 0; i < songalbum.size(); i++) {
                                                PlaylistSong song = songalbum.get(i);
                                                add_db(song, value);
                                            }
                                            Toast.makeText(Selectplaylist.this, songalbum.size() + " Songs are added in the " + value + " playlist", Toast.LENGTH_SHORT).show();
                                            onBackPressed();
                                        } else {
                                            Toast.makeText(Selectplaylist.this, "Playlist already created", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(Selectplaylist.this, "Please enter the Playlist name.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Canceled.
                    }
                });

                //display dialog
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        songList = new ArrayList<>();
        // Tapping a playlist row adds the batch to the playlist at that position, reports the
        // batch size and goes back.
        songView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < songalbum.size(); i++) {
                    PlaylistSong song = songalbum.get(i);
                    add_db(song, playlist.get(position));
                }
                Toast.makeText(Selectplaylist.this, songalbum.size() + " Songs are added in the " + playlist.get(position) + " playlist", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        });
        // Runs after every listener is set; it fills the playlist list only when both permissions
        // are already granted.
        verifyStoragePermissions(this);
    }

    /**
     * Opens the named playlist, reads all its songs and inserts song only when no stored song has
     * the same ID. Each call opens a new handler and reads the full playlist again, so a batch of
     * n songs reads it n times.
     */
    public void add_db(PlaylistSong song, String tablename) {
        System.out.println("song" + song + "  tablename " + tablename);
        DatabaseHandler db = new DatabaseHandler(Selectplaylist.this, tablename, tablename);

        ArrayList<PlaylistSong> songsinplaylist = db.getAllSongs();

        boolean songpresent = false;

        // The loop does not stop at a match, so the message shows once for each stored row with
        // the same ID.
        for (PlaylistSong d : songsinplaylist) {
            // IDs are compared by their text form.
            if (String.valueOf(d.getID()).equals(String.valueOf(song.getID()))) {
                songpresent = true;
                Toast.makeText(Selectplaylist.this, "Already in the playlist", Toast.LENGTH_SHORT).show();
            }
        }
        if (songpresent == false) {
            Log.d("Insert: ", "Inserting ..");
            db.addPlaylistSong(song);
            db.getPlaylistSongsCount();
        }
    }

    //Function to find out, if table exists
    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        // The name is bound as a query argument rather than spliced into the SQL. tbl_name is also
        // set on a table's indexes and triggers, and DISTINCT folds those into one row.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            // The cursor is closed on both the true and the false path before returning.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Settings opens the player, the home arrow acts as back, and any other item is left to the
     * superclass, whose answer is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Handle item selection

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            startActivity(new Intent(Selectplaylist.this, PlayerActivity.class));
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Checks both permissions and takes exactly one branch: request both under REQUEST_BOTH,
     * request the missing one under its own code, or, with both granted, load the playlist names.
     * The requests come back through onRequestPermissionsResult, which restarts the activity on
     * success.
     */
    public void verifyStoragePermissions(Activity activity) {


        // Check if we have read permission, the one asked for below
        int permissionexternalstorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionphonestate = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        System.out.println("Lollipop version check permission for read external storage=" + permissionexternalstorage);
        System.out.println("Lollipop version check permission for read phone state=" + permissionphonestate);


        //If both permission for read external storage and read phone state was denied by user, request for two permission
        if (permissionexternalstorage != PackageManager.PERMISSION_GRANTED && permissionphonestate != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    },
                    REQUEST_BOTH
            );
            System.out.println("Grant permission for read external storage and read phone state");
        } else if (permissionexternalstorage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE

                    },
                    REQUEST_EXTERNAL_STORAGE
            );
            System.out.println("Grant permission for read external storage ");
        } else if (permissionphonestate != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE
                    },
                    REQUEST_PHONE_STATE
            );
            System.out.println("Grant permission for  read phone state");
        } else if (permissionexternalstorage == PackageManager.PERMISSION_GRANTED && permissionphonestate == PackageManager.PERMISSION_GRANTED) {
            System.out.println("Grant permission else=");
            get_Playlists();
        }


    }

    //Called after the permission for phone state and external storage is given
    public void get_Playlists() {
        DatabaseHandler db = new DatabaseHandler(Selectplaylist.this, "", "");
        playlist = db.getDBNames();
        simpleadpt = new ArrayAdapter<>(this,
                R.layout.artist_list, R.id.artist_name, playlist);
        songView.setAdapter(simpleadpt);

    }

    //Consist of user response to prompt permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Granted. Restart the activity

                    Intent startMain = getIntent();
                    // Finishing before restarting drops the old instance, with its already loaded
                    // batch, so only the restarted one remains.
                    finish();
                    startActivity(startMain);

                } else {
                    finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                }
                break;
            }
            case REQUEST_PHONE_STATE: {
                if (grantResults.length > 0 && permissions.length > 0) {
                    System.out.println("Grant permission for=" + requestCode + "Grand Result=" + grantResults[0] + "Permiss=" + permissions[0]);
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Granted. Restart the activity

                    Intent startMain = getIntent();
                    finish();
                    startActivity(startMain);

                } else {
                    finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                }
                break;
            }
            case REQUEST_BOTH: {
                // Success here needs the first two results both granted; any denial sends the user
                // to the home screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // Granted. Restart the activity

                    Intent startMain = getIntent();
                    finish();
                    startActivity(startMain);

                } else {
                    finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                }

            }
        }
    }

    /**
     * Appends to songalbum every external audio file whose ARTIST equals name, ordered by title,
     * each with flag false and an empty sixth argument. On SecurityException nothing is added and
     * a permission request is made.
     */
    public void getartistsong(String name) {

        try {
            ContentResolver musicResolver = getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ALBUM
            };


            // An equality test on the bound name, so "Queen" does not match "Queen & Friends".
            String selection = android.provider.MediaStore.Audio.Media.ARTIST + "=?";
            String[] selectionValue = new String[]{
                    name
            };
            String sortOrder = MediaStore.Audio.Media.TITLE;
            Cursor musicCursor = musicResolver.query(musicUri, projection, selection, selectionValue, sortOrder);


            // moveToFirst returns false for an empty result, so no rows are added; the cursor is
            // still closed below.
            if (musicCursor != null && musicCursor.moveToFirst()) {
                //get columns
                int titleColumn = musicCursor.
                        getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.
                        getColumnIndex(MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.
                        getColumnIndex(MediaStore.Audio.Media.ARTIST);
                // The returned index is discarded; the call only checks that DATA is present,
                // throwing IllegalArgumentException otherwise, which the SecurityException catch
                // does not handle.
                musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int albumidcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int filepathcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumnamecolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                //add songs to list
                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(artistColumn);
                    long albumid = musicCursor.getLong(albumidcolumn);
                    String albumname = musicCursor.getString(albumnamecolumn);
                    String filepath = musicCursor.getString(filepathcolumn);
                    Boolean flag = false;
                    songalbum.add(new PlaylistSong(thisId, thisTitle, thisArtist, albumid, flag, "", filepath, albumname));


                }
                while (musicCursor.moveToNext());
            }
            if (musicCursor != null) {
                musicCursor.close();
            }

        } catch (SecurityException e) {
            System.out.println("Error in Artist song for permission=" + e.getMessage());
            verifyStoragePermissions(this);
        }
    }

    /**
     * Works like getartistsong but matches ALBUM by name, so songs from different albums that
     * share a name all join the batch.
     */
    public void getalbumsonglist(String name) {
        try {
            ContentResolver musicResolver = getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ALBUM
            };


            String selection = android.provider.MediaStore.Audio.Media.ALBUM + "=?";
            String[] selectionValue = new String[]{
                    name
            };
            String sortOrder = MediaStore.Audio.Media.TITLE;
            Cursor musicCursor = musicResolver.query(musicUri, projection, selection, selectionValue, sortOrder);


            if (musicCursor != null && musicCursor.moveToFirst()) {
                //get columns
                int titleColumn = musicCursor.
                        getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.
                        getColumnIndex(MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.
                        getColumnIndex(MediaStore.Audio.Media.ARTIST);
                musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int albumidcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int filepathcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumnamecolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                //add songs to list
                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(artistColumn);
                    long albumid = musicCursor.getLong(albumidcolumn);
                    String albumname = musicCursor.getString(albumnamecolumn);
                    String filepath = musicCursor.getString(filepathcolumn);
                    Boolean flag = false;
                    songalbum.add(new PlaylistSong(thisId, thisTitle, thisArtist, albumid, flag, "", filepath, albumname));


                }
                while (musicCursor.moveToNext());
            }
            if (musicCursor != null) {
                musicCursor.close();
            }

        } catch (SecurityException e) {
            System.out.println("Error in Artist song for permission=" + e.getMessage());
            verifyStoragePermissions(this);
        }
    }

    /**
     * The DATA path is matched with LIKE and % on both sides, so any path containing folderpath
     * anywhere matches. For example, "/Music" also matches "/Music2/a.mp3". A % or _ inside
     * folderpath acts as a wildcard. The null projection returns all columns. On SecurityException
     * nothing is added and a permission request is made.
     */
    public void getfoldersong(String folderpath) {
        try {
            ContentResolver musicResolver = getContentResolver();
            // Unlike the artist and album queries, the sort order is null, so rows come in the
            // provider's default order.
            Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.DATA + " like ? ",
                    new String[]{"%" + folderpath + "%"},
                    null);
            //iterate over results if valid
            if (musicCursor != null && musicCursor.moveToFirst()) {
                System.out.println(musicCursor.getColumnNames());
                //get columns
                int titleColumn = musicCursor.
                        getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.
                        getColumnIndex(MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.
                        getColumnIndex(MediaStore.Audio.Media.ARTIST);
                musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int albumidcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int filepathcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumnamecolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                //add songs to list
                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(artistColumn);
                    long albumid = musicCursor.getLong(albumidcolumn);
                    String albumname = musicCursor.getString(albumnamecolumn);
                    String filepath = musicCursor.getString(filepathcolumn);
                    Boolean flag = false;
                    songalbum.add(new PlaylistSong(thisId, thisTitle, thisArtist, albumid, flag, "", filepath, albumname));


                }
                while (musicCursor.moveToNext());
            } else
                System.out.println("No Song Folder");
            // Closes the cursor whether or not any row matched.
            if (musicCursor != null) {
                musicCursor.close();
            }
        } catch (SecurityException e) {
            System.out.println("Error in folder song for permission=" + e.getMessage());
            verifyStoragePermissions(this);
        }
    }
}
