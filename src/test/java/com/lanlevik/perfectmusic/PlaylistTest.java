/*
 * Checks how songs picked by album, artist or folder in Selectplaylist end up in playlist tables,
 * and how the playlist screens use them. select opens Selectplaylist with the "Frompackage",
 * "Type" and "Data" extras. create types a name into the add dialog and returns the toast it
 * leaves. titles reads a table back through a DatabaseHandler whose name and table are the same
 * string. Tables have to exist, through create_table or the dialog, before a tap can add to them.
 */
package com.lanlevik.perfectmusic;

import static com.lanlevik.perfectmusic.Screens.row;
import static com.lanlevik.perfectmusic.Screens.screen;
import static com.lanlevik.perfectmusic.Screens.started;
import static com.lanlevik.perfectmusic.Screens.texts;
import static com.lanlevik.perfectmusic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlevik.perfectmusic.playlist.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    @Before
    public void setUp() throws Exception {
        Phone.install();
    }

    static Selectplaylist select(String type, String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Selectplaylist.class)
                .putExtra("Frompackage", true).putExtra("Type", type).putExtra("Data", data);
        return Robolectric.buildActivity(Selectplaylist.class, intent).setup().get();
    }

    static String create(Selectplaylist select, String name) {
        select.findViewById(R.id.addbutton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets posted work such as the toast and finish() run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If this attempt shows no toast, the previous one is returned instead.
        return ShadowToast.getTextOfLatestToast();
    }

    static String titles(String table) {
        ArrayList<String> titles = new ArrayList<>();
        for (Songs song : new DatabaseHandler(RuntimeEnvironment.getApplication(), table, table).getAllPlaylistSongs()) {
            titles.add(song.getTitle());
        }
        // Joining with "|" checks order and count in one string; an empty table gives "".
        return String.join("|", titles);
    }

    @Test
    public void creatingAPlaylistStoresTheSongsAndRefusesBadNames() {
        Selectplaylist select = select("album", "First Light");
        // A blank name and a name containing a space are both refused before any table is made.
        assertEquals("Please enter the Playlist name.", create(select, " "));
        assertEquals("Space is not allowed", create(select, "my list"));
        // The album selection holds two songs; a valid name stores them and closes the screen.
        assertEquals("2 Songs are added in the Mix playlist", create(select, "Mix"));
        assertTrue(select.isFinishing());
        assertEquals("Blue Morning|after the rain", titles("Mix"));
        // An existing name is refused even when the songs come from a different selection.
        assertEquals("Playlist already created", create(select("artist", "Ada Lane"), "Mix"));
    }

    @Test
    public void aTappedPlaylistGetsTheSongsOnceOnly() {
        new DatabaseHandler(RuntimeEnvironment.getApplication(), "Rock", "Rock").create_table();
        Selectplaylist select = select("folder", "/sdcard/Music/Road");
        // The first entry of the list is the Rock table created above, so tapping it adds the
        // folder's two songs to it.
        shadowOf((ListView) select.findViewById(R.id.song_list)).performItemClick(0);
        assertEquals("2 Songs are added in the Rock playlist", ShadowToast.getTextOfLatestToast());
        assertEquals("Canyon|7 Bridges", titles("Rock"));
        // The songs in this artist selection are already in Rock, so the table keeps the same two
        // titles with no copies.
        shadowOf((ListView) select("artist", "Ben Ortiz").findViewById(R.id.song_list)).performItemClick(0);
        assertTrue(ShadowToast.showedToast("Already in the playlist"));
        assertEquals("Canyon|7 Bridges", titles("Rock"));
    }

    @Test
    public void withoutStorageItAsksAndAnEmptyAnswerLeaves() {
        // Read access is denied, so opening the screen should ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Selectplaylist select = select("folder", "/sdcard/Music/Road");
        assertEquals(select.REQUEST_EXTERNAL_STORAGE, shadowOf(select).getLastRequestedPermission().requestCode);
        // The answer arrives under a different request code with empty arrays, and the screen
        // still closes.
        select.onRequestPermissionsResult(select.REQUEST_PHONE_STATE, new String[0], new int[0]);
        assertTrue(select.isFinishing());
    }

    @Test
    public void playlistSongsPlayRemoveAndOpenTheChooser() throws Exception {
        new DatabaseHandler(RuntimeEnvironment.getApplication(), "Rock", "Rock").create_table();
        // Fills Rock from the album's songs.
        shadowOf((ListView) select("album", "Open Roads").findViewById(R.id.song_list)).performItemClick(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playlist_songs.class).putExtra("playlistname", "Rock");
        Playlist_songs playlist = Robolectric.buildActivity(Playlist_songs.class, intent).setup().get();
        RecyclerView list = playlist.findViewById(R.id.recycle);
        // The list gets its adapter only after work comes back through the main looper, so the
        // test pumps it until the adapter appears.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("7 Bridges|Ben Ortiz", texts(row(list, 0)));
        row(list, 1).performClick();
        // The row tap stores the queue and starts a screen whose "currentsong" extra points at the
        // tapped song within that stored "songlist".
        Intent play = started(playlist);
        assertEquals("Canyon", SongFragment.readgson(playlist, "songlist").get(play.getIntExtra("currentsong", -1)).getTitle());
        playlist.findViewById(R.id.play_all).performClick();
        // Play all starts the same queue from index 0.
        assertEquals(0, started(playlist).getIntExtra("currentsong", -1));

        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_open).performClick();
        // The long-press sheet's txt_open option deletes the pressed song from both the table and
        // the on-screen list.
        assertEquals("Canyon", titles("Rock"));
        assertEquals(1, list.getAdapter().getItemCount());

        shadowOf(playlist).clickMenuItem(R.id.action_add);
        Intent choose = started(playlist);
        assertEquals(".Playlistchooser", screen(choose));
        // The add menu hands the table name to the chooser as "TableName".
        assertEquals("Rock", choose.getStringExtra("TableName"));
    }

    @Test
    public void chooserAddsExactlyTheCheckedSongs() {
        new DatabaseHandler(RuntimeEnvironment.getApplication(), "Rock", "Rock").create_table();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playlistchooser.class).putExtra("TableName", "Rock");
        Playlistchooser chooser = Robolectric.buildActivity(Playlistchooser.class, intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.chooser_list);
        // The chooser lists six rows. Some rows show an extra text before the title and others
        // only the title.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("B|blue moon", texts(row(list, 2)));
        assertEquals("Blue Morning", texts(row(list, 3)));
        row(list, 1).findViewById(R.id.cb_check).performClick();
        row(list, 5).findViewById(R.id.cb_check).performClick();
        chooser.findViewById(R.id.confirm).performClick();
        assertEquals("2 Songs are added in the Rock playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
        // Only the two ticked rows are added, and they are added in list order.
        assertEquals("after the rain|Daylight", titles("Rock"));
    }
}
