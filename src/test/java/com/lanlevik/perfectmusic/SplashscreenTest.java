/*
 * Checks the start-up timing of Splashscreen. With all three permissions granted, it starts
 * MUsicmenu at 5000 ms and not before, then finishes. With nothing granted, it asks for both
 * permissions under REQUEST_BOTH, closes on a denial, and starts no menu afterwards.
 */
package com.lanlevik.perfectmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void grantedOpensMenuAfterFiveSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // At 4900 ms nothing has been started yet; the next 100 ms reach the 5000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MUsicmenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedFinishes() {
        // No permissions are granted here, so the screen has to ask for them.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        assertEquals(splash.REQUEST_BOTH, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(splash.REQUEST_BOTH,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // Six seconds is past the 5000 ms mark, so a delayed menu start would have shown up by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
