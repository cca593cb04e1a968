/*
 * Handles a tap on a row of MyFileActivity's file list. Outside delete mode, it stores the tapped
 * file in the shared EditorState and asks for an interstitial. It then starts a Timer that reads
 * the static adShown and adDismissed flags and opens ActivityOutput once the ad is dismissed, or
 * on the first run if adShown is false.
 */
package app.collage;

import android.content.Intent;
import android.view.View;

import app.util.AdHelper;
import app.segment.EditorState;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.MyFileActivity;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class AdClickListener implements View.OnClickListener {
    public final MyFileActivity.FileListAdapter adapter;
    public final int position;

    public AdClickListener(MyFileActivity.FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // LongClickListener turns isDelete on, so in selection mode a tap does nothing here.
        if (!this.adapter.activity.isDelete) {
            // The tapped file is stored in EditorState before the ad is shown.
            EditorState.getInstance().imageFile = this.adapter.activity.files.get(this.position).file;
            FB_Google_Intertitial.showInterstitial(this.adapter.activity);
            // The task runs with no delay and then every 3 ms until it cancels this timer itself.
            Timer timer = new Timer();
            // Polls the interstitial state and opens the output screen once the ad is closed or was not shown
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // When adShown is true and adDismissed is false, the ad is still up, so this
                    // run only logs and the next run checks again.
                    if (FB_Google_Intertitial.adShown) {
                        if (FB_Google_Intertitial.adDismissed) {
                            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            // The timer is cancelled first, so the output screen is started once;
                            // this call runs on the Timer's thread.
                            AdClickListener.this.adapter.activity.startActivity(new Intent(AdClickListener.this.adapter.activity, ActivityOutput.class));
                        } else {
                            AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                        }
                    } else {
                        FB_Google_Intertitial.adDismissed = false;
                        FB_Google_Intertitial.adShown = false;
                        timer.cancel();
                        AdClickListener.this.adapter.activity.startActivity(new Intent(AdClickListener.this.adapter.activity, ActivityOutput.class));
                    }
                }
            }, 0L, 3L);
        }
    }
}
