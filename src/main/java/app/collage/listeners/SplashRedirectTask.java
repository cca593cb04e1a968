/*
 * Timer task that opens Bird_ActivityColorSplash from the main activity once the interstitial
 * flags in FB_Google_Intertitial allow it. With no ad shown it launches on its first run; with an
 * ad shown it keeps returning until a run finds adDismissed set. Both flags are reset and the
 * timer is cancelled before the launch, so one timer starts the screen at most once.
 */
package app.collage.listeners;

import android.content.Intent;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_MainActivity;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.util.AdHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SplashRedirectTask extends TimerTask {
    public final Bird_MainActivity.ColorSplashLauncher owner;
    public final Timer timer;

    // Keeps the launcher whose activity starts the color splash screen.
    public SplashRedirectTask(Bird_MainActivity.ColorSplashLauncher owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                // Records the dismissed flag through AdHelper just before it is reset.
                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                // Without this cancel, the next run would see adShown false after the reset and
                // start the color splash screen a second time.
                timer.cancel();

                // The launch happens on the Timer's background thread, because TimerTask.run() is
                // called there.
                owner.mainActivity.startActivity(new Intent(owner.mainActivity, Bird_ActivityColorSplash.class));
            } else {
                // The ad is still open; the timer checks again on its next run.
                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
            }
        } else {
            // The no-ad path resets the same flags and cancels the timer before launching, like
            // the dismissed path.
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();

            owner.mainActivity.startActivity(new Intent(owner.mainActivity, Bird_ActivityColorSplash.class));
        }
    }
}
