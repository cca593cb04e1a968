/*
 * Timer task that watches the interstitial flags in FB_Google_Intertitial before leaving the
 * colour splash screen for ActivityOutput. If no ad was shown, or one was shown and then
 * dismissed, it resets both flags, cancels its timer, starts the output screen and finishes the
 * activity. While an ad is shown but not yet dismissed, it only logs and waits for the next run.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;
import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TimerInterstitialTask extends TimerTask {
    public final Bird_ActivityColorSplash activity;
    public final Timer timer;

    public TimerInterstitialTask(Bird_ActivityColorSplash activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                // Cancelling the timer stops further runs, so this timer starts the output screen
                // only once.
                timer.cancel();
                // A TimerTask runs on the timer's own thread, so startActivity and finish are
                // called off the main thread.
                activity.startActivity(new Intent(activity, ActivityOutput.class));
                activity.finish();
                return;
            }
            // The ad is still up, so the task only logs and returns; a later run of the timer
            // checks again.
            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
            return;
        }
        // With no ad shown, both flags are reset as well, so the next screen starts from a clean
        // state.
        FB_Google_Intertitial.adDismissed = false;
        FB_Google_Intertitial.adShown = false;
        timer.cancel();
        activity.startActivity(new Intent(activity, ActivityOutput.class));
        activity.finish();
    }
}
