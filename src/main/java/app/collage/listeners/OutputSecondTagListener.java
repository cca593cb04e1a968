package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

/**
 * Selects option "2" on the output screen; the action-views argument is not kept.
 */
public class OutputSecondTagListener implements android.view.View.OnClickListener {

    public final ActivityOutput activity;

    public OutputSecondTagListener(OutputActionViews outputActionViews, ActivityOutput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The string must match what shareTo expects for the second tag.
        activity.shareTo("2");
    }
}
