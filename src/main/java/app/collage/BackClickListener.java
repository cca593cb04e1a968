/*
 * Forwards a click on its view to ActivityProgress.onBackPressed, so the button acts like the
 * system back key.
 */
package app.collage;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;

public class BackClickListener implements View.OnClickListener {
    public final ActivityProgress activity;

    public BackClickListener(ActivityProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
