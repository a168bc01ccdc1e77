/*
 * Shows one list entry per device folder that holds audio, built from the media store's file
 * paths, once the storage and phone-state permissions are granted. onCreate sets up the toolbar
 * and list, then verifyStoragePermissions either loads the folders at once or asks for permission.
 * onRequestPermissionsResult restarts the activity on a grant or leaves to the home screen on a
 * denial. getfolder fills folder_list, and get_FolderSongs puts it in a folderadapter. Folder taps
 * (folderclick) and long presses (OnitemLongclick) look up a row by the clicked view's tag and
 * open Foldersong or Selectplaylist for that folder.
 */
package com.lanlevik.perfectmusic.Foldersandplaylist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.lanlevik.perfectmusic.AdapterInterface;
import com.lanlevik.perfectmusic.PlayerActivity;
import com.lanlevik.perfectmusic.R;
import com.lanlevik.perfectmusic.Selectplaylist;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements AdapterInterface so the folder adapter can report taps and long presses back to this
 * activity.
 */
public class Folderlistactivity extends AppCompatActivity implements AdapterInterface {
    RecyclerView recyclerView;
    /**
     * Recreated by each getfolder call; folderclick and OnitemLongclick read it by index, using
     * the clicked view's tag as the index.
     */
    ArrayList<folder> folder_list;
    /**
     * Paths of the folders already added to folder_list; getfolder uses it to skip repeats, and
     * nothing in this class clears it.
     */
    ArrayList<String> folderpaths;
    String sample_folder = "";
    AdapterInterface adapterInterface;
    LinearLayoutManager linearLayoutManager;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult;
     * REQUEST_BOTH is used when both permissions are missing, so one dialog asks for both.
     */
    public final int REQUEST_EXTERNAL_STORAGE = 2;
    public final int REQUEST_PHONE_STATE = 4;
    public final int REQUEST_BOTH = 6;
    /**
     * Intent extra keys and values: Type, Data and Frompackage go to Selectplaylist, and
     * foldername and folderpath go to Foldersong.
     */
    private String _TYPE = "Type";
    private String _DATA = "Data";
    private String _FOLDER = "folder";
    private String _FROM_PACKAGE = "Frompackage";
    private String _TITLE = "Folder";
    private final String _FOLDERNAME = "foldername";
    private final String _FOLDERPATH = "folderpath";


    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folderlistactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.song_folder_activity);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Folderlistactivity.this, PlayerActivity.class));
            }
        });
        // Created before verifyStoragePermissions runs, because that call can reach getfolder
        // straight away when both permissions are already granted.
        folderpaths = new ArrayList<>();

        // The adapter gets this activity as its callback target, through this field.
        adapterInterface = this;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(_TITLE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Done last, after the list has its layout manager, because this call may set the adapter
        // right away.
        verifyStoragePermissions(this);
    }

    /**
     * Picks which request to make from which permissions are missing; only when both are granted
     * does it load the folders, and otherwise loading waits for the restart done in
     * onRequestPermissionsResult.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have read permission, the one asked for below
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        System.out.println("Lollipop version check permission for read external storage=" + permission);
        System.out.println("Lollipop version check permission for read phone state=" + permission2);
        if (permission != PackageManager.PERMISSION_GRANTED && permission2 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    REQUEST_BOTH
            );
            System.out.println("Grant permission for read external storage and read phone state");
        } else if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE
            );
            System.out.println("Grant permission for read external storage ");
        } else if (permission2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PHONE_STATE
            );
            System.out.println("Grant permission for  read phone state");
        } else if (permission == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            System.out.println("Grant permission else=");
            get_FolderSongs();
        }
    }

    /**
     * getfolder must run first because it is what assigns folder_list; the adapter is then built
     * on that list.
     */
    public void get_FolderSongs() {
        getfolder();
        folderadapter folderadpt = new folderadapter(this, folder_list, adapterInterface);
        recyclerView.setAdapter(folderadpt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // On a grant, the activity finishes and starts again with its own intent, so onCreate runs
        // anew and verifyStoragePermissions now finds the permission and loads the list. On a
        // denial, it finishes and opens the home screen.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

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

                return;
            }
            case REQUEST_PHONE_STATE: {

                if (grantResults.length > 0 && permissions.length > 0) {
                    System.out.println("Grant permission for=" + requestCode + "Grand Result=" + grantResults[0] + "Permiss=" + permissions[0]);
                }
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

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


                return;
            }
            case REQUEST_BOTH: {

                // Both entries of the combined request, storage first and phone state second, must
                // be granted; if either one is denied, the activity closes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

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


                return;
            }
            default: {
                return;

            }
        }
    }

    /**
     * The tag of the tapped view, parsed as an int, picks the folder; its path and name are passed
     * to Foldersong as extras.
     */
    public void folderclick(View v) {
        System.out.println(folder_list.get(Integer.parseInt(v.getTag().toString())).getFoldername());
        System.out.println(folder_list.get(Integer.parseInt(v.getTag().toString())).getFolderpath());

        String folderpath = folder_list.get(Integer.parseInt(v.getTag().toString())).getFolderpath();
        String foldername = folder_list.get(Integer.parseInt(v.getTag().toString())).getFoldername();
        Intent i = new Intent(this, Foldersong.class);
        i.putExtra(_FOLDERPATH, folderpath);
        i.putExtra(_FOLDERNAME, foldername);

        startActivity(i);


    }

    /**
     * Queries only the DATA (file path) column of every external audio item and turns each path
     * into the folder that holds it, adding each folder once. Folders therefore appear in the
     * order of their first file in path order.
     */
    public void getfolder() {
        ContentResolver musicResolver = getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.DATA;
        String[] proj = new String[]{
                selection
        };
        // The sort clause is the DATA column name followed by " ASC", so rows come back sorted by
        // full file path.
        selection = selection + " ASC";
        Cursor musicCursor = musicResolver.query(musicUri, proj, null, null, selection);
        folder_list = new ArrayList<folder>();
        // A null cursor or an empty result leaves folder_list empty, and the list then shows
        // nothing.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            int datacolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            do {
                String thisPath = musicCursor.getString(datacolumn);
                File f = new File(thisPath);
                // For example, "/storage/emulated/0/Music/Rock/a.mp3" gives the folder path
                // "/storage/emulated/0/Music/Rock", and the folder name "Rock" comes from that
                // path.
                String folderpath = f.getParent();
                File ff = new File(folderpath);


                String foldername = ff.getName();
                // A second song in the same folder, such as ".../Rock/b.mp3", finds its path
                // already recorded and adds no new entry.
                if (!folderpaths.contains(folderpath)) {
                    folderpaths.add(folderpath);
                    folder_list.add(new folder(folderpath,foldername));

                }
            } while (musicCursor.moveToNext());

        }
        // The cursor is closed whether or not it had rows.
        if (musicCursor != null) {
            musicCursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;

        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Plain taps reach this activity through folderclick instead, so this callback does nothing.
     */
    @Override
    public void buttonPressed(View view) {

    }

    /**
     * A long press opens a bottom-sheet dialog for that row's folder; tapping the sheet's
     * txt_uninstall item opens Selectplaylist to add the folder to a playlist.
     */
    @Override
    public void OnitemLongclick(View view) {
        // Declared final so the click listener below can still use this folder after the method
        // returns.
        final folder folder1 = folder_list.get(Integer.parseInt(view.getTag().toString()));
        View view1 = getLayoutInflater().inflate(R.layout.bottomsheet, null);
        TextView txtUninstall = (TextView) view1.findViewById(R.id.txt_uninstall);
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view1);

        mBottomSheetDialog.setCancelable(true);

        // Full width, height sized to its content and pinned to the bottom, so the dialog shows as
        // a sheet along the bottom edge.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        mBottomSheetDialog.show();
        txtUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                System.out.println(TAG + String.valueOf(folder1));
                Intent intent = new Intent(Folderlistactivity.this, Selectplaylist.class);
                // Selectplaylist gets a flag, the type "folder" and the folder path as its data.
                intent.putExtra(_FROM_PACKAGE, true);
                intent.putExtra(_TYPE, _FOLDER);
                intent.putExtra(_DATA, folder1.getFolderpath()); // data is the folder path
                startActivity(intent);
            }
        });
    }

}
