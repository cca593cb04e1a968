package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityExitTest {

    private ActivityExit start() {
        ActivityExit exit = Robolectric.buildActivity(ActivityExit.class).setup().get();
        // Ad loading is posted, so the queue is run before the containers are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    @Test
    public void showsCardAndBannerAds() {
        ActivityExit exit = start();

        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_ad_containerbanner)).getChildCount());
        // The card ad carries a media view, and the banner an icon view.
        assertTrue(exit.findViewById(R.id.native_ad_container).findViewById(R.id.native_ad_media) != null);
        assertTrue(exit.findViewById(R.id.native_ad_containerbanner).findViewById(R.id.native_icon_view) != null);
    }

    @Test
    public void yesLeavesWithOk() {
        ActivityExit exit = start();

        exit.findViewById(R.id.tvYes).performClick();

        // Yes finishes at once, with no wait for the interstitial.
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }

    @Test
    public void noAndBackStayWithCanceled() throws Exception {
        // The interstitial gate finishes the screen from its timer thread.
        ActivityExit no = start();
        no.findViewById(R.id.tvNo).performClick();
        waitFor(no::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());

        ActivityExit back = start();
        // Back answers like No.
        back.onBackPressed();
        waitFor(back::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
