/*
 * Lists the device's albums as a two-column grid of cards and turns taps on those cards into
 * playback or playlist requests. onCreateView queries the media store albums ordered by name
 * without regard to case, builds the Album list and hands it to SongAlbumAdapter, which calls back
 * into this fragment. Both callbacks read the row position from the view's tag, look up that
 * album's name and pass it to Artistsong's static helpers. The album and artist tabs therefore
 * share one path for playing and for adding to a playlist.
 */
package com.lanlevik.perfectmusic;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Albums tab: album cards with art and song count. A tap plays the album, a long press offers
 * adding it to a playlist.
 */
public class Albumsong extends Fragment implements AdapterInterface {
    /**
     * Tag positions index into this list, so it has to stay in the order the adapter was given.
     */
    ArrayList<Album> albumlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The order of this projection fixes the column indices 0, 1 and 2 read in the loop below.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.ALBUM_ART},
                null, null, MediaStore.Audio.Albums.ALBUM + " COLLATE NOCASE ASC");
        albumlist = new ArrayList<>();
        // A null cursor leaves the list empty and the grid shows no cards.
        while (cursor != null && cursor.moveToNext()) {
            albumlist.add(new Album(cursor.getString(0), cursor.getInt(1), cursor.getString(2)));
        }
        // The cursor can be closed here because nothing reads it after the loop.
        if (cursor != null) {
            cursor.close();
        }
        recyclerView.setAdapter(new SongAlbumAdapter(getActivity(), albumlist, this));
        return recyclerView;
    }

    @Override
    public void buttonPressed(View view) {
        // The album name is matched against the album column of every song. In the test library
        // the "Night Shift" card gives a one-song list.
        Artistsong.playsongs(getActivity(), MediaStore.Audio.Media.ALBUM, albumlist.get(Integer.parseInt(view.getTag().toString())).getAlbum());
    }

    @Override
    public void OnitemLongclick(View view) {
        Artistsong.addtoplaylist(getActivity(), "album", albumlist.get(Integer.parseInt(view.getTag().toString())).getAlbum());
    }
}
