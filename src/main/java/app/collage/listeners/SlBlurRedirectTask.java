/*
 * Timer task that opens SLBlurActivity from the main activity once the interstitial flags in
 * FB_Google_Intertitial allow it. If no ad was shown, it launches at once; if one was shown, it
 * waits for a later run that finds adDismissed set. Before launching, it resets both flags and
 * cancels its timer, so each timer opens the screen at most once.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_MainActivity;
import com.solvono.sweetcamera.collageeditor.Touchblur.SLBlurActivity;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SlBlurRedirectTask extends TimerTask {
    public final Bird_MainActivity.BlurLauncher owner;
    public final Timer timer;

    // Keeps the launcher whose activity starts the blur screen.
    public SlBlurRedirectTask(Bird_MainActivity.BlurLauncher owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                // Logs the dismissed flag through AdHelper before the flags are reset.
                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                // Cancelling stops later runs; without it, the flags reset above would send the
                // next run into the else branch and launch the screen again.
                timer.cancel();

                // run() executes on the Timer's own thread, not the UI thread, and starts the
                // activity from there.
                owner.mainActivity.startActivity(new Intent(owner.mainActivity, SLBlurActivity.class));
            } else {
                // The ad is still open; the timer checks again on its next run.
                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
            }
        } else {
            // No ad was shown, so the flags are still reset, and the task ends the same way the
            // dismissed case does.
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();

            owner.mainActivity.startActivity(new Intent(owner.mainActivity, SLBlurActivity.class));
        }
    }
}
