/*
 * Runs the home screen: three fixed entries, then the saved playlists. onCreate wires taps on the
 * playlist rows, and onResume reloads the playlist names from DatabaseHandler on every visit.
 * open() sends each menu entry to its screen by view id. The tap listener reads the playlist field
 * at the moment of the tap, so it always indexes the list that the last onResume loaded. onResume
 * runs before any tap can reach it.
 */
package com.lanlevik.perfectmusic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlevik.perfectmusic.Foldersandplaylist.Folderlistactivity;
import com.lanlevik.perfectmusic.playlist.DatabaseHandler;

import java.util.ArrayList;

/**
 * Home screen: Songs, Folders and Now playing, then the playlists. A tapped playlist opens its
 * songs.
 */
public class MUsicmenu extends AppCompatActivity {
    ListView playlistView;
    ArrayList<String> playlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musicmenu);
        playlistView = (ListView) findViewById(R.id.playlists);
        // The row position indexes the names from the last reload, and that name is passed on as
        // "playlistname".
        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MUsicmenu.this, Playlist_songs.class);
                intent.putExtra("playlistname", playlist.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a playlist made meanwhile shows.
        DatabaseHandler db = new DatabaseHandler(this, "", "");
        // Only the names are read and the handler is closed right away. MUsicmenuTest expects
        // "Rock" and then "jazz", with the metadata table left out.
        playlist = db.getDBNames();
        db.close();
        playlistView.setAdapter(new ArrayAdapter<>(this, R.layout.artist_list, R.id.artist_name, playlist));
    }

    /**
     * The three entries of the menu, told apart by their view id.
     */
    public void open(View view) {
        // The player is the default, so menu_player and any other id not matched below open
        // PlayerActivity.
        Class<?> screen = PlayerActivity.class;
        if (view.getId() == R.id.menu_songs) {
            screen = MusicActivity.class;
        } else if (view.getId() == R.id.menu_folders) {
            screen = Folderlistactivity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
