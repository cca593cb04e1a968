package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

/**
 * Selects option "1" on the output screen; the action-views argument is not kept.
 */
public class OutputFirstTagListener implements android.view.View.OnClickListener {

    public final ActivityOutput activity;

    public OutputFirstTagListener(OutputActionViews outputActionViews, ActivityOutput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The string must match what shareTo expects for the first tag.
        activity.shareTo("1");
    }
}
