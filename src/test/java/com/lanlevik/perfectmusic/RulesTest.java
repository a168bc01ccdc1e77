/*
 * Checks two data rules: Songs and PlaylistSong come back field for field through a Parcel, null
 * album ids included, and DatabaseHandler keeps one table per playlist, finds tables by
 * case-sensitive name and deletes songs one id at a time.
 */
package com.lanlevik.perfectmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lanlevik.perfectmusic.playlist.DatabaseHandler;
import com.lanlevik.perfectmusic.playlist.PlaylistSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void songsComeBackWholeThroughAParcel() {
        // All four objects share one parcel and must be read back in the order they were written,
        // since each read continues where the last one stopped.
        Parcel parcel = Parcel.obtain();
        // A null flag is written here, and it comes back as false.
        new Songs(7, "Canyon", "Ben Ortiz", 2L, null, "C", "/sdcard/Music/Road/canyon.mp3", "Open Roads").writeToParcel(parcel, 0);
        new PlaylistSong(8, "Daylight", "Cara Voss", 3L, true, "D", "/sdcard/Download/daylight.mp3", "Daybreak").writeToParcel(parcel, 0);
        new PlaylistSong(9, "Lost", "Ada Lane", null, false, "L", "/sdcard/Music/lost.mp3", "Misc").writeToParcel(parcel, 0);
        new Songs(9, "Lost", "Ada Lane", null, false, "L", "/sdcard/Music/lost.mp3", "Misc").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Songs song = (Songs) Songs.CREATOR.createFromParcel(parcel);
        // Songs keeps its sort key in the joined string, while PlaylistSong's is checked on its
        // own through getSortkey.
        assertEquals("7|Canyon|Ben Ortiz|2|false|C|/sdcard/Music/Road/canyon.mp3|Open Roads", String.join("|",
                String.valueOf(song.getID()), song.getTitle(), song.getArtist(), String.valueOf(song.getalbumid()),
                String.valueOf(song.getFlag()), song.getsortkey(), song.getFilepath(), song.getAlbumname()));
        PlaylistSong chosen = (PlaylistSong) PlaylistSong.CREATOR.createFromParcel(parcel);
        assertEquals("8|Daylight|Cara Voss|3|true|/sdcard/Download/daylight.mp3|Daybreak", String.join("|",
                String.valueOf(chosen.getID()), chosen.getTitle(), chosen.getArtist(), String.valueOf(chosen.getalbumid()),
                String.valueOf(chosen.getFlag()), chosen.getFilepath(), chosen.getAlbumname()));
        assertEquals("D", chosen.getSortkey());
        // A null album id survives the round trip as null in both classes.
        assertNull(((PlaylistSong) PlaylistSong.CREATOR.createFromParcel(parcel)).getalbumid());
        assertNull(((Songs) Songs.CREATOR.createFromParcel(parcel)).getalbumid());
    }

    @Test
    public void playlistTablesAreFoundByExactNameAndLoseOneSongAtATime() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication(), "Rock", "Rock");
        // The table does not exist before create_table, and reading songs from it then returns an
        // empty list.
        assertFalse(db.doesTableExist(db.getWritableDatabase(), "Rock"));
        assertTrue(db.getAllSongs().isEmpty());
        db.create_table();
        DatabaseHandler jazz = new DatabaseHandler(RuntimeEnvironment.getApplication(), "jazz", "jazz");
        jazz.create_table();
        assertTrue(db.doesTableExist(db.getWritableDatabase(), "Rock"));
        // The lookup is case-sensitive, so "rock" does not find "Rock".
        assertFalse(db.doesTableExist(db.getWritableDatabase(), "rock"));
        db.addPlaylistSong(new PlaylistSong(1, "Canyon", "Ben Ortiz", 2L, false, "", "/sdcard/Music/Road/canyon.mp3", "Open Roads"));
        db.addPlaylistSong(new PlaylistSong(2, "7 Bridges", "Ben Ortiz", 2L, false, "", "/sdcard/Music/Road/7_bridges.mp3", "Open Roads"));
        // The id is passed as a string; removing "1" takes away only the first song.
        db.deleteSingleSong("1");
        ArrayList<PlaylistSong> left = db.getAllSongs();
        assertEquals(1, left.size());
        assertEquals("7 Bridges", left.get(0).getTitle());
        // Adding to or deleting from Rock leaves the jazz table untouched.
        assertTrue(jazz.getAllSongs().isEmpty());
        // Both created tables are listed, in the order they were created.
        assertEquals(Arrays.asList("Rock", "jazz"), db.getDBNames());
    }
}
