/*
 * Checks that PlayerActivity plays the stored queue, moves through it by buttons, row taps and
 * song ends, and keeps playing after the screen closes. store writes the queue through
 * SongFragment.writegson under "songlist", open starts the activity with or without a
 * "currentsong" extra, and playing asserts that the static index, the flagged queue row, the
 * player's data source and its playing state all agree before returning the shown title. Because
 * PlayerActivity.player and PlayerActivity.playing are static, setUp clears them before each test.
 */
package com.lanlevik.perfectmusic;

import static com.lanlevik.perfectmusic.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Fills the media library and grants read-storage and phone-state permissions before any
        // screen is built.
        Phone.install();
        PlayerActivity.player = null;
        // -1 is not a valid queue index, so each test begins with no song marked as playing.
        PlayerActivity.playing = -1;
    }

    static void store(Songs... songs) {
        SongFragment.writegson(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(songs)), "songlist");
    }

    static Songs song(String title, String path) {
        // Only title and path differ between songs made here, so the tests tell them apart by
        // those two alone.
        return new Songs(1, title, "Ada Lane", 1L, false, "A", path, "First Light");
    }

    static PlayerActivity open(Integer currentsong) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        // A null leaves the extra out entirely, which is how the reopened screen is started.
        if (currentsong != null) {
            intent.putExtra("currentsong", currentsong);
        }
        // setup() runs the activity through create, start and resume, so playback has begun by the
        // time it returns.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * The title shown, which must be the song playing and the one flagged row of the queue.
     */
    static String playing(PlayerActivity player) {
        // row binds each position afresh, so the flag is read from the adapter's data rather than
        // from views that happen to be on screen.
        RecyclerView queue = player.findViewById(R.id.queue);
        for (int i = 0; i < queue.getAdapter().getItemCount(); i++) {
            boolean flagged = row(queue, i).findViewById(R.id.customview).getVisibility() == View.VISIBLE;
            // Exactly one row, the one at PlayerActivity.playing, may show customview; every other
            // row must hide it.
            assertEquals(i == PlayerActivity.playing, flagged);
        }
        // The static player must hold the file of the song at the static index, not merely some
        // file.
        assertEquals(DataSource.toDataSource(player.songList.get(PlayerActivity.playing).getFilepath()),
                shadowOf(PlayerActivity.player).getDataSource());
        assertTrue(PlayerActivity.player.isPlaying());
        return ((TextView) player.findViewById(R.id.player_title)).getText().toString();
    }

    @Test
    public void playsTheQueueAndFollowsOnWhenASongEnds() {
        store(song("Blue Morning", "/sdcard/Music/Rock/blue_morning.mp3"),
                song("after the rain", "/sdcard/Music/Rock/after_the_rain.mp3"),
                song("Canyon", "/sdcard/Music/Road/canyon.mp3"));
        PlayerActivity player = open(1);
        assertEquals("after the rain", playing(player));
        player.findViewById(R.id.next).performClick();
        assertEquals("Canyon", playing(player));
        player.findViewById(R.id.previous).performClick();
        // From index 2, two presses go to 1 and then to 0.
        player.findViewById(R.id.previous).performClick();
        assertEquals("Blue Morning", playing(player));
        row(player.findViewById(R.id.queue), 2).findViewById(R.id.linearlayoutsample).performClick();
        assertEquals("Canyon", playing(player));
        player.findViewById(R.id.playpause).performClick();
        assertFalse(PlayerActivity.player.isPlaying());
        player.findViewById(R.id.playpause).performClick();
        assertTrue(PlayerActivity.player.isPlaying());

        // Leaving the screen does not stop the song, and a fab (no extra) shows it again.
        player.finish();
        PlayerActivity back = open(null);
        assertEquals("Canyon", playing(back));
        back.findViewById(R.id.previous).performClick();
        // Previous moves from index 2 back to 1. Phone.addSong gives every file 180000 ms, so
        // after 3 minutes that song ends and playback follows on to index 2. At minute 4 that song
        // is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("Canyon", playing(back));
    }

    @Test
    public void noStoredListOrAnUnreadableFileDoesNotCrash() {
        PlayerActivity empty = open(null);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.queue)).getAdapter().getItemCount());
        empty.findViewById(R.id.next).performClick();
        empty.findViewById(R.id.playpause).performClick();
        // With an empty queue, next and play/pause never create a player.
        assertNull(PlayerActivity.player);

        store(song("Lost", "/sdcard/Music/lost.mp3"));
        PlayerActivity player = open(0);
        assertEquals("Cannot play Lost", ShadowToast.getTextOfLatestToast());
        // The test expects this file to fail: a toast naming the title, and a player that exists
        // but is not playing.
        assertFalse(PlayerActivity.player.isPlaying());
    }
}
