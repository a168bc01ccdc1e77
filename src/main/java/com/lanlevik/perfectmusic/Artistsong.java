/*
 * Shows every artist with letter headers and holds the two static helpers that the artist and
 * album tabs share. onCreateView fills the artist list from one media store cursor and keeps that
 * cursor for an AlphabetIndexer. The adapter uses the indexer to find the rows where a new letter
 * starts. playsongs collects the songs for a column value, saves them through
 * SongFragment.writegson under "songlist" and starts PlayerActivity at index 0. PlayerActivity
 * reads that list back, so the write has to come before the start. addtoplaylist opens a bottom
 * sheet whose entry passes the type and name on to Selectplaylist.
 */
package com.lanlevik.perfectmusic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;

import java.util.ArrayList;

/**
 * Artists tab: every artist A to Z with letter headers. A tap plays the artist's songs, a long
 * press offers adding them to a playlist.
 */
public class Artistsong extends Fragment implements AdapterInterface {
    /**
     * This list is built in the cursor's order, so the indexer's positions are also positions in
     * this list. Tag positions index into it as well.
     */
    ArrayList<Artist> artistlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The indexer reads the artist column of this cursor, so it stays open and sorted as the list.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS},
                null, null, MediaStore.Audio.Artists.ARTIST + " COLLATE NOCASE ASC");
        artistlist = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(1);
            // The sort key is the letter the row is grouped under, taken from the name in the same
            // way the songs tab does it.
            artistlist.add(new Artist(name, cursor.getInt(2), cursor.getInt(3), SongFragment.getSortKey(name)));
        }
        SongArtistAdapter adapter = new SongArtistAdapter(getActivity(), artistlist, this);
        // Column 1 is ARTIST in the projection above. The sections the indexer finds line up with
        // the rows only because the list and the indexer read the same cursor in the same order.
        adapter.setIndexer(new AlphabetIndexer(cursor, 1, SongFragment.alphabet));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void buttonPressed(View view) {
        // For example, tag "2" is the third artist A to Z. Every song whose artist column equals
        // that name is queued.
        playsongs(getActivity(), MediaStore.Audio.Media.ARTIST, artistlist.get(Integer.parseInt(view.getTag().toString())).getArtist());
    }

    @Override
    public void OnitemLongclick(View view) {
        addtoplaylist(getActivity(), "artist", artistlist.get(Integer.parseInt(view.getTag().toString())).getArtist());
    }

    /**
     * Stores the songs whose column equals value, in title order, as the player's list and plays
     * the first. Serves the artist and the album tab.
     */
    static void playsongs(Activity activity, String column, String value) {
        ArrayList<Songs> songs = new ArrayList<>();
        // The value goes in as a "?" argument, so a name with quotes is matched literally. A null
        // projection returns every column, which is why each one is then looked up by name.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, column + "=?", new String[]{value}, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC");
        while (cursor != null && cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            songs.add(new Songs(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)), title,
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)), false,
                    SongFragment.getSortKey(title),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM))));
        }
        // If nothing matches, an empty list is stored. PlayerActivity then finds index 0 outside
        // the list and plays nothing.
        SongFragment.writegson(activity, songs, "songlist");
        // Index 0 is the first title in case-insensitive title order.
        activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("currentsong", 0));
    }

    /**
     * The bottom sheet of a long press: its one entry opens Selectplaylist with every song of the
     * given type ("artist" or "album") and name.
     */
    static void addtoplaylist(final Activity activity, final String type, final String data) {
        View view1 = activity.getLayoutInflater().inflate(R.layout.bottomsheet, null);
        final Dialog mBottomSheetDialog = new Dialog(activity, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view1);
        mBottomSheetDialog.setCancelable(true);
        // The window size and gravity are set on the shown dialog. Full width, content height and
        // bottom placement make it sit as a sheet along the bottom edge.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Only this one entry gets a listener. Cancelling the sheet does nothing else.
        view1.findViewById(R.id.txt_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                Intent intent = new Intent(activity, Selectplaylist.class);
                // Frompackage true marks a group request described by Type and Data. The
                // single-song request from the folder screen carries it as false and sends a
                // "song" extra instead, as FoldersTest checks.
                intent.putExtra("Frompackage", true);
                intent.putExtra("Type", type);
                intent.putExtra("Data", data);
                activity.startActivity(intent);
            }
        });
    }
}
