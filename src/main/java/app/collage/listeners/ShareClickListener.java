/*
 * View click handler on the output screen that asks the activity to share through shareTo; the
 * views holder given to the constructor is not stored.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

public class ShareClickListener implements android.view.View.OnClickListener {

    public final ActivityOutput activity;

    public ShareClickListener(OutputActionViews outputActionViews, ActivityOutput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "1" is the code shareTo treats as the general share chooser.
        activity.shareTo("1");
    }
}
