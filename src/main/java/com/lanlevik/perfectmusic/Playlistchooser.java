/*
 * Lets the user pick songs to add to one playlist. onCreate reads the whole library from the media
 * store, sorted by title without regard to case, into unchecked PlaylistSong entries.
 * PlaylistAdapter shows them, with a letter index built from the same cursor. confirm later writes
 * every entry whose flag is set into the playlist named by the "TableName" extra, reports the
 * count and closes the screen. The flags set on the list between those two calls are the only
 * state the two steps share.
 */
package com.lanlevik.perfectmusic;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.Toast;

import com.lanlevik.perfectmusic.playlist.DatabaseHandler;
import com.lanlevik.perfectmusic.playlist.PlaylistAdapter;
import com.lanlevik.perfectmusic.playlist.PlaylistSong;

import java.util.ArrayList;

/**
 * Every song with a check box. Confirming adds the checked ones to the playlist named by the
 * "TableName" extra.
 */
public class Playlistchooser extends AppCompatActivity {
    /**
     * The adapter shows this same list, so flags set through the rows are the ones confirm reads.
     */
    ArrayList<PlaylistSong> songList = new ArrayList<>();
    String tablename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlistchooser);
        tablename = getIntent().getStringExtra("TableName");
        // The indexer reads the title column of this cursor, so it stays open and sorted as the list.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC");
        // The title column is looked up once and used both for the rows and for the indexer, so
        // both group by the same text.
        int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        // Each song starts unchecked, with the letter its title sorts under as its key.
        while (cursor.moveToNext()) {
            String title = cursor.getString(titleColumn);
            songList.add(new PlaylistSong(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)), title,
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)), false,
                    SongFragment.getSortKey(title),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM))));
        }
        PlaylistAdapter adapter = new PlaylistAdapter(this, songList);
        // Letter positions match row positions only because the list was filled from this cursor
        // in the same order.
        adapter.setIndexer(new AlphabetIndexer(cursor, titleColumn, SongFragment.alphabet));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.chooser_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void confirm(View view) {
        // The playlist name is passed to the handler as both of its string arguments.
        DatabaseHandler db = new DatabaseHandler(this, tablename, tablename);
        // Only checked songs are counted. For example, 3 checked for "Rock" gives "3 Songs are
        // added in the Rock playlist". With none checked the message says 0 and the screen still
        // closes.
        int added = 0;
        for (PlaylistSong song : songList) {
            if (song.getFlag()) {
                db.addPlaylistSong(song);
                added++;
            }
        }
        Toast.makeText(this, added + " Songs are added in the " + tablename + " playlist", Toast.LENGTH_SHORT).show();
        finish();
    }
}
