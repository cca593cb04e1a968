package com.solvono.sweetcamera.collageeditor.Activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits of the screen tests: for work other threads post to the main looper, and for the next screen. */
public class ScreenWait {

    /** Idles the main looper (where uploads, downloads and image loads report) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 10 ms, about 10 s; the final call makes a timeout fail as an
        // assert.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** The next screen; the interstitial gate starts it from a timer thread. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Taking the intent removes it from the queue, so a second call returns the screen
            // after it.
            next = shadowOf(activity).getNextStartedActivity();
        }
        // One more idle, so work posted together with the start runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(next);
        return next;
    }
}
