/*
 * View click handler on the output screen that calls the activity's onBackPressed; the views
 * holder passed in is not kept.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

public class OutputBackListener implements android.view.View.OnClickListener {

    public final ActivityOutput activity;

    public OutputBackListener(OutputActionViews outputActionViews, ActivityOutput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
