/*
 * Checks the folder screens with Robolectric against the library that Phone.install sets up. The
 * first test covers the folder list: one row per folder, a tap opening Foldersong with the
 * folder's path and name, and a folder add request carrying the path. The second test covers the
 * songs of one folder. A tap stores the list and starts the player at the tapped song, "play all"
 * starts at index 0, and adding a single song sends the song itself.
 */
package com.lanlevik.perfectmusic;

import static com.lanlevik.perfectmusic.Screens.addToPlaylist;
import static com.lanlevik.perfectmusic.Screens.row;
import static com.lanlevik.perfectmusic.Screens.screen;
import static com.lanlevik.perfectmusic.Screens.started;
import static com.lanlevik.perfectmusic.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanlevik.perfectmusic.Foldersandplaylist.Folderlistactivity;
import com.lanlevik.perfectmusic.Foldersandplaylist.Foldersong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    /**
     * This runs before each test, so every activity built afterwards reads the same set-up
     * library.
     */
    @Before
    public void setUp() throws Exception {
        Phone.install();
    }

    @Test
    public void foldersListEachFolderOnceOpenOneAndAddOne() {
        Folderlistactivity folders = Robolectric.buildActivity(Folderlistactivity.class).setup().get();
        RecyclerView list = folders.findViewById(R.id.song_folder_activity);
        // Three rows mean each folder appears once, not once per song in it.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Download", texts(row(list, 0)));
        assertEquals("Road", texts(row(list, 1)));
        row(list, 1).performClick();
        Intent open = started(folders);
        // screen gives the started class name relative to the package.
        assertEquals(".Foldersandplaylist.Foldersong", screen(open));
        assertEquals("/sdcard/Music/Road", open.getStringExtra("folderpath"));
        assertEquals("Road", open.getStringExtra("foldername"));
        // The third row is Rock. Its request carries the full path as Data, while the tap above
        // passes the name separately.
        Intent add = addToPlaylist(row(list, 2), folders);
        assertEquals("folder", add.getStringExtra("Type"));
        assertEquals("/sdcard/Music/Rock", add.getStringExtra("Data"));
    }

    @Test
    public void folderSongsPlayOneOrAllAndAddOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Foldersong.class)
                .putExtra("folderpath", "/sdcard/Music/Road").putExtra("foldername", "Road");
        Foldersong songs = Robolectric.buildActivity(Foldersong.class, intent).setup().get();
        RecyclerView list = songs.findViewById(R.id.song_folder_activity);
        assertEquals("Canyon|Ben Ortiz", texts(row(list, 0)));
        assertEquals("7 Bridges|Ben Ortiz", texts(row(list, 1)));
        row(list, 1).performClick();
        Intent play = started(songs);
        assertEquals(".PlayerActivity", screen(play));
        // Instead of comparing the index directly, this resolves it through the stored list, which
        // proves the index points at the tapped title.
        assertEquals("7 Bridges", SongFragment.readgson(songs, "songlist").get(play.getIntExtra("currentsong", -1)).getTitle());
        songs.findViewById(R.id.play_all).performClick();
        assertEquals(0, started(songs).getIntExtra("currentsong", -1));
        Intent add = addToPlaylist(row(list, 0), songs);
        // The default here is true, so this passes only if Frompackage was sent as false.
        assertFalse(add.getBooleanExtra("Frompackage", true));
        assertEquals("Canyon", ((Songs) add.getParcelableExtra("song")).getTitle());
    }
}
