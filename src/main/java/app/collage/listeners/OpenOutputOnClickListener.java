/*
 * Opens a file from the saved-files list in the output screen, behind an interstitial ad. A tap
 * stores the item's file in the shared editor state, shows the ad, and starts a timer that checks
 * the shared ad flags every 3 ms. Once the ad is dismissed, or if none is shown, the timer resets
 * both flags, cancels itself and starts the output screen. The list activity is not finished, so
 * it stays on the back stack.
 */
package app.collage.listeners;

import android.content.Intent;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;
import app.util.AdHelper;

import app.segment.EditorState;

import java.util.Timer;
import java.util.TimerTask;

public class OpenOutputOnClickListener implements View.OnClickListener {
    public final MyFileActivity.ImageAdapter holder;
    public final int position;

    public OpenOutputOnClickListener(MyFileActivity.ImageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a preview is showing; a long press sets previewShowing, so
        // selecting an item for deletion does not also open it.
        if (!holder.activity.previewShowing) {
            // The file is stored before the ad is requested, so it is already set when the output
            // screen starts.
            EditorState.getInstance().imageFile = holder.activity.imageItems.get(position).file;
            FB_Google_Intertitial.showInterstitial(holder.activity);
            Timer adTimer = new Timer();
            adTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    if (FB_Google_Intertitial.adShown) {
                        if (FB_Google_Intertitial.adDismissed) {
                            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            // The timer is cancelled before the activity starts so no later tick
                            // opens the output screen again.
                            adTimer.cancel();
                            holder.activity.startActivity(new Intent(holder.activity, ActivityOutput.class));
                            return;
                        }
                        // The ad is still on screen, so this tick only logs and waits for the next
                        // one.
                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                        return;
                    }
                    FB_Google_Intertitial.adDismissed = false;
                    FB_Google_Intertitial.adShown = false;
                    adTimer.cancel();
                    holder.activity.startActivity(new Intent(holder.activity, ActivityOutput.class));
                }
            }, 0L, 3L);
        }
    }
}
