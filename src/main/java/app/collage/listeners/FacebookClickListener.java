package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

/**
 * Facebook button on the output screen. Each tap makes one shareTo call; nothing here checks the
 * result.
 */
public class FacebookClickListener implements View.OnClickListener {


    public final ActivityOutput output;

    /**
     * The OutputActionViews argument is not stored; only the activity is kept.
     */
    public FacebookClickListener(OutputActionViews outputActionViews, ActivityOutput activityOutput){
        output=activityOutput;

    }

    @Override
    public void onClick(View v) {
        // "3" is the code shareTo treats as a share to Facebook.
        output.shareTo("3");
    }
}
