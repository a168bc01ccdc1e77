/*
 * Shows the audio tracks stored under one folder, plays them, or adds one to a playlist. The
 * activity reads the folder path and title from its launch intent, then checks the storage and
 * phone-state permissions. Only when both are already held does it query MediaStore for tracks
 * whose file path contains the folder path, and give that list to foldersongadater. songPicked and
 * songPickedall save the whole list as JSON in SharedPreferences and then open PlayerActivity with
 * a start index. A long press opens a bottom sheet that leads to Selectplaylist. After a
 * permission dialog the activity restarts itself, and the new instance loads the songs.
 */
package com.lanlevik.perfectmusic.Foldersandplaylist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlevik.perfectmusic.AdapterInterface;
import com.lanlevik.perfectmusic.PlayerActivity;
import com.lanlevik.perfectmusic.R;
import com.lanlevik.perfectmusic.Selectplaylist;
import com.lanlevik.perfectmusic.Songs;

import java.util.ArrayList;

public class Foldersong extends AppCompatActivity implements AdapterInterface {
    /**
     * Path text from the launch intent, matched as a substring of each track's file path; it stays
     * null until onCreate reads the extra.
     */
    String folderpath;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    /**
     * Created empty in onCreate and appended to by getfoldersong. The same object is given to the
     * adapter, saved by writegson and indexed by the tag of a long-pressed row.
     */
    ArrayList<Songs> songlist;
    /**
     * Request codes sent with requestPermissions and matched in onRequestPermissionsResult.
     * Because they are final ints with constant initializers, they can serve as case labels there.
     */
    public final int REQUEST_EXTERNAL_STORAGE = 2;
    public final int REQUEST_PHONE_STATE = 4;
    public final int REQUEST_BOTH = 6;
    private final String _TYPE = "Type";
    private final String _DATA = "Data";
    private final String _FOLDER = "folder";
    private final String _ALBUM = "album";
    private final String _FROM_PACKAGE = "Frompackage";
    private final String _SONG = "song";
    /**
     * Not final because onCreate replaces this default with the foldername extra and shows it as
     * the toolbar title.
     */
    private String _TITLE = "Folder";
    private final String _FOLDERPATH = "folderpath";
    private final String _FOLDERNAME = "foldername";
    private final String _CURRENTSNG = "currentsong";
    private final String _SNGLIST = "songlist";

    /**
     * Evaluates to "Foldersong" for this class; it prefixes the debug print of a long-pressed
     * song.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foldersong);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar here, so the getSupportActionBar calls below
        // have an action bar to configure.
        setSupportActionBar(toolbar);


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewui) {
                // Opens the player without saving a new list first, unlike songPicked.
                startActivity(new Intent(Foldersong.this, PlayerActivity.class));
            }
        });
        recyclerView = findViewById(R.id.song_folder_activity);
        songlist = new ArrayList<Songs>();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both values come from the starting intent; a missing extra leaves folderpath or the
        // title null.
        folderpath = getIntent().getStringExtra(_FOLDERPATH);
        _TITLE = getIntent().getStringExtra(_FOLDERNAME);
        getSupportActionBar().setTitle(_TITLE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(this);
        // The layout manager is set before get_FolderSongs attaches an adapter.
        recyclerView.setLayoutManager(linearLayoutManager);


        // Runs last because, when both permissions are already held, it loads songs straight away
        // into recyclerView using folderpath, and both are set above.
        verifyStoragePermissions(Foldersong.this);

    }

    /**
     * Adds one Songs entry for each MediaStore audio row whose DATA path contains folderpath
     * anywhere, through a LIKE pattern with % on both sides. For example, "/Music/Rock" matches
     * "/sdcard/Music/Rock/a.mp3" and also "/sdcard/Music/Rock Live/b.mp3". Entries already in the
     * list are kept, so each call appends to it.
     */
    public void getfoldersong(String folderpath) {
        //query external audio
        ContentResolver musicResolver = getContentResolver();
        //iterate over results if valid
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + " like ? ", new String[]{"%" + folderpath + "%"}, null);
        // moveToFirst is false for an empty result, so a folder with no tracks leaves the list
        // unchanged and only prints a message.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            System.out.println(musicCursor.getColumnNames());
            //get columns
            int titleColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.ARTIST);
            // Throws IllegalArgumentException if the DATA column is absent, before any row is
            // read; the returned index is not kept.
            musicCursor.getColumnIndexOrThrow(Audio.Media.DATA);
            int albumidcolumn = musicCursor.getColumnIndex(Audio.AlbumColumns.ALBUM_ID);
            int filepathcolumn = musicCursor.getColumnIndex(Audio.Media.DATA);
            int albumnamecolumn = musicCursor.getColumnIndex(Audio.AlbumColumns.ALBUM);


            //add songs to list
            do {
                // The projection is null, so every column of the audio table is returned and the
                // indexes looked up above are expected to exist.
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);

                long albumid = musicCursor.getLong(albumidcolumn);
                // Every entry gets sort key "A" and flag false.
                String sortkey = "A";
                String albumname = musicCursor.getString(albumnamecolumn);
                String filepath = musicCursor.getString(filepathcolumn);
                Boolean flag = false;
                songlist.add(new Songs(thisId, thisTitle, thisArtist, albumid, flag, sortkey, filepath, albumname));


            }
            while (musicCursor.moveToNext());
        } else {
            System.out.println("No Song Folder");
        }
        // The cursor is closed whether or not rows were found, but only if the query returned one.
        if (musicCursor != null) {
            musicCursor.close();
        }
    }
    /**
     * Turns the list into JSON with Gson and stores it under the key customname. The store is the
     * private preferences file named by the app_name string plus "Hashmap"; for example, app name
     * "X" gives the file "XHashmap". commit writes synchronously, so the data is stored before the
     * caller starts the next screen.
     */
    public static void writegson(Context c, ArrayList<Songs> song_list, String customname) {

        String hashmapname = c.getResources().getString(R.string.app_name) + "Hashmap";

        SharedPreferences myprefs = c.getSharedPreferences(hashmapname, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = myprefs.edit();

        GsonBuilder builder = new GsonBuilder();

        Gson mgson = builder.create();

        String jsonFavorites = mgson.toJson(song_list);
        prefEditor.putString(customname, jsonFavorites);
        prefEditor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // The home id is the up arrow enabled in onCreate; pressing it acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    public void songPickedall(View view) {
        // The list is saved first; the player then starts at index 0, the first song.
        writegson(Foldersong.this, songlist, _SNGLIST);
        Intent To_playeractivity = new Intent(Foldersong.this, PlayerActivity.class);
        To_playeractivity.putExtra(_CURRENTSNG, 0);
        startActivity(To_playeractivity);
    }

    public void songPicked(View view) {
        writegson(Foldersong.this, songlist, _SNGLIST);
        Intent To_playeractivity = new Intent(Foldersong.this, PlayerActivity.class);
        // The view's tag must hold a number in its string form. A missing tag throws
        // NullPointerException, and a non-numeric one throws NumberFormatException.
        To_playeractivity.putExtra(_CURRENTSNG, Integer.parseInt(view.getTag().toString()));
        startActivity(To_playeractivity);
    }


    /**
     * Takes one of four paths. If both permissions are missing, it asks for both under
     * REQUEST_BOTH; if only one is missing, it asks for that one under its own code. If both are
     * held, it loads the songs. The answer to a request arrives later in
     * onRequestPermissionsResult, so songs load here only when nothing had to be asked.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have read permission, the one asked for below
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionreadphone = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        System.out.println("Lollipop version check permission for read external storage=" + permission);
        System.out.println("Lollipop version check permission for read phone state=" + permissionreadphone);
        if (permission != PackageManager.PERMISSION_GRANTED
                && permissionreadphone != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            // REQUEST_BOTH requesting both permission
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_PHONE_STATE},
                    REQUEST_BOTH
            );
            System.out.println("Grant permission for read external storage and read phone state");
        } else if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            //  REQUEST_EXTERNAL_STORAGE do permission for read external storage
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            System.out.println("Grant permission for read external storage ");
        } else if (permissionreadphone != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            // REQUEST_PHONE_STATE do permission for read phone state
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
            System.out.println("Grant permission for  read phone state");

        } else if (permission == PackageManager.PERMISSION_GRANTED && permissionreadphone == PackageManager.PERMISSION_GRANTED) {
            System.out.println("Grant permission else=");
            get_FolderSongs();

        }
    }

    public void get_FolderSongs() {

        // Fills songlist first, then builds the adapter over that same list, with this activity as
        // the long-press receiver.
        getfoldersong(folderpath);
        foldersongadater folderadpt = new foldersongadater(this, songlist, this);
        recyclerView.setAdapter(folderadpt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted case finishes this instance and restarts it with the same intent. The new
        // onCreate runs verifyStoragePermissions again, finds the permissions held and loads the
        // songs. Any denial finishes the activity and shows the home screen.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);

                } else {
                    // permission denied
                    finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                break;
            }
            case REQUEST_PHONE_STATE: {
                if (grantResults.length > 0) {
                    System.out.println("Grant permission for=" + requestCode + "Grand Result=" + grantResults[0] + "Permiss=" + permissions[0]);
                }

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                } else {
                    // permission denied
                    finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

            }
            case REQUEST_BOTH: {
                // Both entries must be granted, in the order they were requested: storage at index
                // 0, phone state at index 1.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            }
            break;

        }
    }

    @Override
    public void buttonPressed(View view) {

    }

    @Override
    public void OnitemLongclick(View view) {

        // The tag is the list position that foldersongadater set on the row when binding it, so it
        // indexes songlist directly. It is final so the click listener below can use it.
        final Songs song = songlist.get(Integer.parseInt(view.getTag().toString()));

        View view1 = getLayoutInflater().inflate(R.layout.bottomsheet, null);
        TextView txtUninstall = (TextView) view1.findViewById(R.id.txt_uninstall);
        // The dialog is shown as a full-width sheet with wrapped height, pinned to the bottom of
        // the window, and the back key can close it.
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view1);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // The txt_uninstall entry closes the sheet and opens Selectplaylist with the chosen song
        // and Frompackage set to false.
        txtUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                System.out.println(TAG+String.valueOf(song));

                Intent Toselectplaylist = new Intent(Foldersong.this, Selectplaylist.class);
                Toselectplaylist.putExtra(_FROM_PACKAGE, false);
                Toselectplaylist.putExtra(_SONG, song);
                startActivity(Toselectplaylist);

            }
        });
    }
}
