/*
 * Polls shared interstitial state from a Timer thread. Each run reads the static adShown and
 * adDismissed flags on FB_Google_Intertitial. When no ad is showing, or the shown ad was
 * dismissed, it clears both flags, cancels its timer and starts Bird_DripPhotoEditorActivity.
 * While an ad is still on screen it only logs and waits for the next tick.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_MainActivity.DripOpenListener;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;
import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

// Waits for a shown interstitial to be dismissed before opening the drip editor.
public class DripEditorLaunchTask extends TimerTask {
    public final DripOpenListener listener;
    public final Timer timer;

    public DripEditorLaunchTask(DripOpenListener dripOpenListener, Timer timer) {
        this.listener = dripOpenListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (!FB_Google_Intertitial.adShown) {
            // Both flags are cleared so the next ad-gated launch starts from a clean state.
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            // Cancelling before startActivity stops later ticks from opening the editor a second
            // time.
            this.timer.cancel();
            this.listener.activity.startActivity(new Intent(this.listener.activity, Bird_DripPhotoEditorActivity.class));
        } else if (FB_Google_Intertitial.adDismissed) {
            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            this.timer.cancel();
            this.listener.activity.startActivity(new Intent(this.listener.activity, Bird_DripPhotoEditorActivity.class));
        } else {
            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
        }
    }
}
