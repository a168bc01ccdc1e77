package com.lanlevik.perfectmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests read off the screens.
 */
class Screens {

    /**
     * Row i of the list, bound by its adapter as the list would bind it.
     */
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * The texts a person sees in the view, joined with "|".
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder seen = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) {
                seen.append(seen.length() > 0 ? "|" : "").append(child);
            }
        }
        return seen.toString();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Long-presses the card and picks "Add to playlist" in the sheet; returns the screen started.
     */
    static Intent addToPlaylist(View card, Activity activity) {
        card.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_uninstall).performClick();
        Intent add = started(activity);
        assertEquals(".Selectplaylist", screen(add));
        return add;
    }

    static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /**
     * Runs the main looper until the condition holds: work of background threads comes back
     * through it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
