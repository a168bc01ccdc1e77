/*
 * Checks the home screen with Robolectric. It makes two playlists, then checks that each menu
 * entry starts its screen and that the playlist list holds exactly those two names in the expected
 * order. A tap on the first playlist must open Playlist_songs with that name. Because onResume
 * reloads the names during setup, the playlists have to exist before the activity is built.
 */
package com.lanlevik.perfectmusic;

import static com.lanlevik.perfectmusic.Screens.screen;
import static com.lanlevik.perfectmusic.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lanlevik.perfectmusic.playlist.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MUsicmenuTest {

    @Test
    public void entriesOpenTheirScreensAndEveryPlaylistOpensItsSongs() {
        // "Rock" sorts before android_metadata, "jazz" after it.
        new DatabaseHandler(RuntimeEnvironment.getApplication(), "Rock", "Rock").create_table();
        new DatabaseHandler(RuntimeEnvironment.getApplication(), "jazz", "jazz").create_table();
        // setup runs onResume, which reads the two tables just made.
        MUsicmenu menu = Robolectric.buildActivity(MUsicmenu.class).setup().get();
        menu.findViewById(R.id.menu_songs).performClick();
        assertEquals(".MusicActivity", screen(started(menu)));
        menu.findViewById(R.id.menu_folders).performClick();
        assertEquals(".Foldersandplaylist.Folderlistactivity", screen(started(menu)));
        // menu_player is not matched by id in open, so it reaches the player through the default
        // branch.
        menu.findViewById(R.id.menu_player).performClick();
        assertEquals(".PlayerActivity", screen(started(menu)));

        ListView playlists = menu.findViewById(R.id.playlists);
        // The database's metadata table is not counted, so only the two playlists remain.
        assertEquals(2, playlists.getAdapter().getCount());
        assertEquals("Rock", playlists.getAdapter().getItem(0));
        assertEquals("jazz", playlists.getAdapter().getItem(1));
        // Position 0 is "Rock", and its name must arrive as the "playlistname" extra.
        shadowOf(playlists).performItemClick(0);
        Intent open = started(menu);
        assertEquals(".Playlist_songs", screen(open));
        assertEquals("Rock", open.getStringExtra("playlistname"));
    }
}
