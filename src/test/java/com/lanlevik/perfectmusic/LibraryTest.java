/*
 * Tests MusicActivity's three tabs with Robolectric against the library that Phone.install sets
 * up. The songs tab is checked for A to Z order with letter headers, the touch index bar, search
 * and tapping. It is also checked for songs that finish loading after the screen is recreated or
 * destroyed. The album and artist tabs are checked for their counts, for taps that store a song
 * list and open the player, and for long presses that build playlist requests. The tab helper
 * selects a page, runs pending main-thread work, finds the page's fragment and waits until its
 * list has an adapter.
 */
package com.lanlevik.perfectmusic;

import static com.lanlevik.perfectmusic.Screens.addToPlaylist;
import static com.lanlevik.perfectmusic.Screens.row;
import static com.lanlevik.perfectmusic.Screens.screen;
import static com.lanlevik.perfectmusic.Screens.started;
import static com.lanlevik.perfectmusic.Screens.texts;
import static com.lanlevik.perfectmusic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * setUp builds a fresh activity for each test. The load test replaces it with the recreated
     * one so that tab reads the right screen.
     */
    MusicActivity activity;

    @Before
    public void setUp() throws Exception {
        Phone.install();
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
    }

    /**
     * The songs page keeps its list under song_list_fragment. On the other two pages the list is
     * the fragment's root view, which findViewById also matches.
     */
    RecyclerView tab(int page, Class<? extends Fragment> type) throws Exception {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Running the posted work lets the selected page create its fragment and view.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                final RecyclerView list = fragment.getView().findViewById(page == 0 ? R.id.song_list_fragment : R.id.list);
                // The adapter can arrive after the view does, because the songs load off the main
                // thread.
                waitFor(() -> list.getAdapter() != null);
                return list;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void songsTabListsAtoZJumpsToALetterAndPlaysTheTappedSong() throws Exception {
        activity.findViewById(R.id.fab).performClick();
        assertEquals(".PlayerActivity", screen(started(activity)));
        RecyclerView list = tab(0, SongFragment.class);
        assertEquals(6, list.getAdapter().getItemCount());
        // texts joins a row's visible texts with "|". A title starting with a digit falls under
        // "#", and only the first row of each letter shows the letter.
        assertEquals("#|7 Bridges|Ben Ortiz", texts(row(list, 0)));
        assertEquals("A|after the rain|Ada Lane", texts(row(list, 1)));
        assertEquals("B|blue moon|Cara Voss", texts(row(list, 2)));
        // "blue moon" comes before "Blue Morning" because the case-insensitive order compares "o"
        // with "r". The second row of the same letter gets no header.
        assertEquals("Blue Morning|Ada Lane", texts(row(list, 3)));
        LinearLayout bar = activity.findViewById(R.id.indexer_layout);
        // Dividing by 27 puts the touch in the middle of the fifth of 27 equal bands of the bar,
        // and the next line expects that band to be D.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 4.5f / 27, 0));
        assertEquals("D", ((TextView) activity.findViewById(R.id.section_toast_text)).getText().toString());
        // The scroll lands after the touch, so the test waits until the first visible row is past
        // row 0.
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // The click goes to the inner layout that carries the listener, not to the row itself.
        row(list, 3).findViewById(R.id.linearlayoutsample5).performClick();
        Intent play = started(activity);
        assertEquals(".PlayerActivity", screen(play));
        assertEquals("Blue Morning", SongFragment.readgson(activity, "songlist").get(play.getIntExtra("currentsong", -1)).getTitle());
    }

    @Test
    public void searchNarrowsTheRowsAndPlaysTheSongFound() throws Exception {
        RecyclerView list = tab(0, SongFragment.class);
        SearchView search = activity.findViewById(R.id.action_search);
        // The query is set without submitting, so the list filters as the text changes.
        search.setQuery("day", false);
        // The child count is checked because the filtered rows are the views actually shown.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("D|Daylight|Cara Voss", texts(row(list, 0)));
        row(list, 0).findViewById(R.id.linearlayoutsample5).performClick();
        Intent play = started(activity);
        assertEquals("Daylight", SongFragment.readgson(activity, "songlist").get(play.getIntExtra("currentsong", -1)).getTitle());
        // A query with no match must leave no rows at all.
        search.setQuery("no such song", false);
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void turningOrLeavingTheScreenWhileTheSongsLoad() throws Exception {
        // Background loads are queued here instead of run, so the test decides when they finish.
        ArrayList<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MusicActivity> turned = Robolectric.buildActivity(MusicActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is recreated while the first load is still pending. After every queued load
        // runs, the new screen must still list all 6 songs.
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        loads.forEach(Runnable::run);
        activity = turned.get();
        assertEquals(6, tab(0, SongFragment.class).getAdapter().getItemCount());

        // Left while a load runs, the screen takes nothing from it when it ends.
        loads.clear();
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        loads.forEach(Runnable::run);
        // The test has no assert: it passes if nothing throws when loads that ended after the
        // rotation meet a destroyed screen.
        turned.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumsTabShowsCardsPlaysAndAddsAnAlbum() throws Exception {
        RecyclerView list = tab(1, Albumsong.class);
        assertEquals(4, list.getAdapter().getItemCount());
        View card = row(list, 2);
        // The third card in name order is Night Shift, whose count text reads "1 Songs".
        assertEquals("Night Shift|1 Songs", texts(card));
        card.findViewById(R.id.linearlayoutsample1).performClick();
        assertEquals(".PlayerActivity", screen(started(activity)));
        assertEquals("blue moon", SongFragment.readgson(activity, "songlist").get(0).getTitle());
        // Only the album's one song is stored, and it is at index 0.
        assertEquals(1, SongFragment.readgson(activity, "songlist").size());
        Intent add = addToPlaylist(row(list, 1).findViewById(R.id.linearlayoutsample1), activity);
        assertEquals("album", add.getStringExtra("Type"));
        // The second card in name order is First Light, and its name, not its position, is sent as
        // Data.
        assertEquals("First Light", add.getStringExtra("Data"));
    }

    @Test
    public void artistsTabListsAtoZPlaysAndAddsAnArtist() throws Exception {
        RecyclerView list = tab(2, Artistsong.class);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third artist is the first under C, so the row starts with the letter, followed by
        // the song and album counts.
        assertEquals("C|Cara Voss|2 Songs|2 Album", texts(row(list, 2)));
        row(list, 2).findViewById(R.id.linearlayoutsample2).performClick();
        assertEquals(".PlayerActivity", screen(started(activity)));
        assertEquals("blue moon", SongFragment.readgson(activity, "songlist").get(0).getTitle());
        // The artist's songs are stored in case-insensitive title order, so "blue moon" comes
        // before "Daylight".
        assertEquals("Daylight", SongFragment.readgson(activity, "songlist").get(1).getTitle());
        Intent add = addToPlaylist(row(list, 0).findViewById(R.id.linearlayoutsample2), activity);
        assertEquals("artist", add.getStringExtra("Type"));
        // The first artist's name is sent as Data.
        assertEquals("Ada Lane", add.getStringExtra("Data"));
    }
}
