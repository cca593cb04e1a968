/*
 * Runs on a repeating timer and opens the eraser screen once the interstitial flow allows it. With
 * no interstitial shown, it launches immediately. With one shown, each run waits until the
 * dismissed flag turns true. Before starting the screen, it clears both static flags and cancels
 * its own timer, so the launch happens once.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_MainActivity;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that opens {@link Bird_ActivityEraser} once the interstitial ad is dismissed or none was shown.
 */
public class EraserLaunchTask extends TimerTask {

    /**
     * Timer scheduling this task; cancelling it inside run prevents further runs.
     */
    public final Timer timer;
    /**
     * Listener whose mainActivity provides the context for the launch intent.
     */
    public final Bird_MainActivity.EraserOpenListener owner;

    public EraserLaunchTask(Bird_MainActivity.EraserOpenListener owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        // These static flags are also read and cleared by the artifact launch task.
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                AdHelper.logFlag(AdHelper.newBuilder(""),FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                // Resetting both flags prepares for the next interstitial, so it is not treated as
                // already dismissed.
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                owner.mainActivity.startActivity(new Intent(owner.mainActivity, Bird_ActivityEraser.class));
            } else {
                // Ad still visible: the flags are left alone, and the timer fires this check
                // again.
                AdHelper.logFlag(AdHelper.newBuilder(""),FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
            }
        } else {
            // No ad was shown, yet the flags are still cleared before launching, matching the
            // dismissed path.
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();
            owner.mainActivity.startActivity(new Intent(owner.mainActivity, Bird_ActivityEraser.class));
        }
    }

}
