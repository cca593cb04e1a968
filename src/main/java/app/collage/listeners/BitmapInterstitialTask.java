/*
 * Hands a bitmap from the glitch screen to the shared editor state and shows an interstitial ad.
 * It then starts a timer that runs InterstitialPollTask with no delay and every 3 ms after that.
 * The poll task opens the editor once the ad is dismissed or if no ad was shown.
 */
package app.collage.listeners;

import android.graphics.Bitmap;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityGlitch;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.segment.EditorState;

import java.util.Timer;

public class BitmapInterstitialTask implements Runnable {
    public final ActivityGlitch glitch;
    public final Bitmap bitmap;

    public BitmapInterstitialTask(ActivityGlitch glitch, Bitmap bitmap) {
        this.glitch = glitch;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        EditorState.getInstance().bitmap = bitmap;
        FB_Google_Intertitial.showInterstitial(glitch);
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new InterstitialPollTask(glitch, timer), 0L, 3L);
    }
}
