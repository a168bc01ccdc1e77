/*
 * Shows the songs of one playlist, whose name comes from the launching intent, and opens the
 * player on them. Each resume checks the storage and phone-state permissions. Only when both are
 * granted does it start a background task: that task loads the playlist's rows through
 * DatabaseHandler into songList, and its UI-thread step then binds the adapter. Picking a song
 * saves the whole list as JSON in shared preferences before the player starts. A long press offers
 * a bottom-sheet delete that removes the song from both the database and the list.
 */
package com.lanlevik.perfectmusic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlevik.perfectmusic.Foldersandplaylist.foldersongadater;
import com.lanlevik.perfectmusic.playlist.DatabaseHandler;

import java.util.ArrayList;

/**
 * The activity is its own adapter callback, so long presses in the list come back to
 * OnitemLongclick here.
 */
public class Playlist_songs extends AppCompatActivity implements AdapterInterface{
    AdapterInterface adapterInterface;
    /**
     * Stays null until the background task has run Playsonglist, and the adapter is built on this
     * same list object, so removing an item here changes what the adapter shows once it is
     * notified.
     */
    ArrayList<Songs> songList;
    RecyclerView recyclerView;
    /**
     * Created in onPostExecute, so it is null before the first load finishes.
     */
    foldersongadater songAdt;
    String playlistname;
    /**
     * Holds the long-pressed row so the delete listener can read its tag, which carries the row's
     * index in songList.
     */
    View viewfromadapter;

    /**
     * Request codes sent with each permission request, used by onRequestPermissionsResult to pick
     * the matching case.
     */
    public final int REQUEST_EXTERNAL_STORAGE = 2;
    public final int REQUEST_PHONE_STATE = 4;
    public final int REQUEST_BOTH = 6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_songs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView=findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same name sets the toolbar title, is passed as both name arguments to
        // DatabaseHandler and is forwarded to Playlistchooser; getStringExtra gives null if the
        // extra is missing.
        playlistname= getIntent().getStringExtra("playlistname");
        adapterInterface=this;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(playlistname);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the player without a "currentsong" extra.
                startActivity(new Intent(Playlist_songs.this,PlayerActivity.class));
            }
        });
    }
    @Override
    public void buttonPressed(View view) {

    }

    @Override
    public void OnitemLongclick(View view) {
        viewfromadapter=view;
        View view1 = getLayoutInflater().inflate(R.layout.bottom_sheet_delete, null);
        TextView txtOpen = (TextView) view1.findViewById(R.id.txt_open);
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view1);
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height and bottom gravity make the dialog look like a bottom sheet.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        txtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown before the delete runs, so it appears even if a later step
                // throws.
                Toast.makeText(Playlist_songs.this, "Song removed Successfully", Toast.LENGTH_SHORT).show();
                DatabaseHandler db = new DatabaseHandler(Playlist_songs.this, playlistname,playlistname);
                // The tag is parsed as an index into songList, and that song's ID is the delete
                // key. For example, a tag of "3" deletes the row whose ID equals
                // songList.get(3).getID().
                db.deleteSingleSong(String.valueOf(songList.get(Integer.parseInt(viewfromadapter.getTag().toString())).getID()));
                // This runs after the database delete because both steps look up the song by the
                // same tag index. Removing it first would move the next song into that slot.
                songList.remove(songList.get(Integer.parseInt(viewfromadapter.getTag().toString())));
                // The adapter shares songList, so a refresh is enough to drop the row on screen.
                songAdt.notifyDataSetChanged();
                mBottomSheetDialog.dismiss();

            }
        });
    }

    public class AsyncHttpTask_playlist extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {

            //Playlist table displays and reading
             Playsonglist();

            // The result is fixed at 1, so onPostExecute takes the adapter branch.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                // A new adapter is built on each run, and a run starts on every resume once both
                // permissions are granted.
                songAdt = new foldersongadater(Playlist_songs.this, songList,adapterInterface);
                songAdt.setinterface(adapterInterface);
                recyclerView.setAdapter(songAdt);
            } else {
                Toast.makeText(Playlist_songs.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }
    }

    /**
     * Opens the playlist's table through DatabaseHandler and replaces songList with its rows. It
     * then logs each song's ID, title and artist.
     */
    public void Playsonglist(){
        System.out.println("+table dispaly");
        DatabaseHandler db = new DatabaseHandler(this,playlistname,playlistname);
        Log.d("Reading: ", "Reading all contacts..");
        songList =db.getAllPlaylistSongs();

        for (Songs cn:songList) {
            String log = "ID: " + cn.getID() + " ,TITLE: " + cn.getTitle() + " ,ARTIST: " + cn.getArtist();
            // Writing songs to log
            Log.d("Name: ", log);
        }




    }

    /**
     * Stores the list as JSON under the key filename, in a shared preferences file named after the
     * app name plus "Hashmap", private to the app.
     */
    public static void writegson(Context c, ArrayList<Songs> al, String filename){
        // The preferences file name is the app's name string with "Hashmap" appended.
        String appname=c.getResources().getString(R.string.app_name)+"Hashmap";

        SharedPreferences sharedPrefs = c.getSharedPreferences(appname,Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPrefs.edit();
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();
        String value = gson.toJson(al);
        e.putString(filename, value);
        // commit writes synchronously on the calling thread before this method returns.
        e.commit();

    }



    /**
     * Saves the current list, then starts the player at the first song.
     */
    public void songPickedall(View view) {
        // The player is given the list under the key "songlist" and an index into it, so the list
        // must be saved before the activity starts.
        writegson(this,songList,"songlist");
        Intent To_playeractivity=new Intent(this,PlayerActivity.class);
        To_playeractivity.putExtra("currentsong",0);
        startActivity(To_playeractivity);
    }

    public void songPicked(View view){
        writegson(this,songList,"songlist");
        Intent To_playeractivity=new Intent(this,PlayerActivity.class);
        // The clicked row's tag holds its position in songList; for example, a tag of "2" starts
        // the third song.
        To_playeractivity.putExtra("currentsong",Integer.parseInt(view.getTag().toString()));
        startActivity(To_playeractivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_music,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle menu clicks
        int id=item.getItemId();
        boolean flag=true;
        //noinspection SimplifiableIfStatement
        if(id==R.id.action_add){
            System.out.println("alex");
            Intent i = new Intent(this, Playlistchooser.class);
            // Playlistchooser gets this playlist's name under the key "TableName".
            i.putExtra("TableName",playlistname);
            startActivity(i);

        }
        else  if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();

        }else {
            // Items not handled here go to the default handling, and its result is returned.
            flag=super.onOptionsItemSelected(item);
        }

        return flag;
    }

    public void getplaylistsong()
    {
        final AsyncHttpTask_playlist playlistTask = new AsyncHttpTask_playlist();
        // A new task is built on each call because an AsyncTask instance can run execute only
        // once.
        playlistTask.execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, which is also how the list gets reloaded whenever both
        // permissions are already granted.
        verifyStoragePermissions(this);

    }


    public void verifyStoragePermissions(Activity activity) {
        int result = ActivityCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission_phone_state=ActivityCompat.checkSelfPermission(activity,Manifest.permission.READ_PHONE_STATE);
        System.out.println("Lollipop version check permission for read external storage="+result);
        System.out.println("Lollipop version check permission for read phone state="+permission_phone_state);
        // If both permissions are missing, one request asks for both; otherwise only the missing
        // one is asked for. The non-short-circuit & evaluates both sides, which gives the same
        // result here.
        if ( result !=PackageManager.PERMISSION_GRANTED & permission_phone_state!=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE},REQUEST_BOTH);
            System.out.println("Grant permission for read external storage and read phone state");
        }
        else if ( result !=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_EXTERNAL_STORAGE);
            System.out.println("Grant permission for read external storage ");

        }
        else if( permission_phone_state!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_PHONE_STATE);
            System.out.println("Grant permission for  read phone state");

        }

        // Permission has already been granted
        else if( result==PackageManager.PERMISSION_GRANTED & permission_phone_state==PackageManager.PERMISSION_GRANTED){
            System.out.println("Grant permission else=");
            // This is the only path in this code that loads the playlist.
            getplaylistsong();

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // In each case, a grant restarts the activity and a denial finishes it and shows the home
        // screen.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Restarting with the same intent keeps the playlist name. The new instance's
                    // onResume runs the check again and, once everything is granted, loads the
                    // songs.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);

                } else {

                    // permission denied, leave to the home screen
                    finish();
                    // The home intent sends the user to the launcher after this activity finishes.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                return;
            }
            case REQUEST_PHONE_STATE:{
                // Result arrays are empty when the request is cancelled, so index 0 is read only
                // after checking the length.
                if (grantResults.length > 0) {
                    System.out.println("Grant permission for="+requestCode+"Grand Result="+grantResults[0]+"Permiss="+permissions[0]);
                }
                if (grantResults.length > 0 &&grantResults[0] == PackageManager.PERMISSION_GRANTED

                ) {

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
            // Both entries must be granted, with index 0 for storage and index 1 for phone state,
            // matching the order of the combined request.
            case REQUEST_BOTH:{
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED

                ) {

                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);

                } else {

                    finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A denial of either permission leaves for the home screen, just as in the
                    // single-permission cases.
                    startActivity(intent);

                }
                return;

            }
        }

    }
}
