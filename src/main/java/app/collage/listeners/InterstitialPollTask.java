/*
 * Timer task that waits on the shared interstitial flags before leaving the glitch screen. When
 * the ad has been dismissed, or was never shown, it resets both flags, cancels its timer, opens
 * the editor and finishes the glitch screen. While the ad is shown but not yet dismissed it only
 * logs and returns, so the next tick checks again.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityGlitch;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;
import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialPollTask extends TimerTask {
    public final ActivityGlitch glitch;
    public final Timer timer;

    public InterstitialPollTask(ActivityGlitch glitch, Timer timer) {
        this.glitch = glitch;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                // The timer is cancelled before the editor starts so no later tick opens the
                // editor a second time.
                timer.cancel();
                glitch.startActivity(new Intent(glitch, Bird_ActivityEditor.class));
                glitch.finish();
                return;
            }
            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
            return;
        }
        // adShown being false means no ad is up, so the editor opens on this tick without waiting
        // for a dismissal.
        FB_Google_Intertitial.adDismissed = false;
        FB_Google_Intertitial.adShown = false;
        timer.cancel();
        glitch.startActivity(new Intent(glitch, Bird_ActivityEditor.class));
        glitch.finish();
    }
}
