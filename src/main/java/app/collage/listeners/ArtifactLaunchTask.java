/*
 * Runs on a repeating timer and decides when the artifact screen may open, based on the static
 * interstitial flags. If no interstitial was shown, it launches at once. If one was shown, each
 * run checks again until the dismissed flag turns true. Before launching, it resets both flags and
 * cancels its timer so the screen is started only once.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityArtifact;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_MainActivity;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that opens {@link Bird_ActivityArtifact} once the interstitial ad is dismissed or none was shown.
 */
public class ArtifactLaunchTask extends TimerTask {

    /**
     * Timer this task is scheduled on; cancelling it from inside run stops any later runs.
     */
    public final Timer timer;
    /**
     * Listener whose mainActivity serves as the context for starting the new screen.
     */
    public final Bird_MainActivity.ArtifactOpenListener owner;

    public ArtifactLaunchTask(Bird_MainActivity.ArtifactOpenListener owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        // adShown and adDismissed are static and shared with the interstitial helper and with the
        // eraser launch task.
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                AdHelper.logFlag(AdHelper.newBuilder(""),FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                // Both flags go back to false so the next launch does not see a stale dismissal
                // and open straight away.
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                owner.mainActivity.startActivity(new Intent(owner.mainActivity, Bird_ActivityArtifact.class));
            } else {
                // The ad is still showing, so nothing is reset and the next timer run checks
                // again.
                AdHelper.logFlag(AdHelper.newBuilder(""),FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
            }
        } else {
            // No ad was shown: the flags are still cleared, so one stray dismissed value cannot
            // affect a later launch.
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();
            owner.mainActivity.startActivity(new Intent(owner.mainActivity, Bird_ActivityArtifact.class));
        }
    }

}
