package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

public class OutputClickListener implements View.OnClickListener {


    public final ActivityOutput output;

    /**
     * The OutputActionViews argument is not stored; only the activity is kept.
     */
    public OutputClickListener(OutputActionViews v, ActivityOutput activityOutput){
        output=activityOutput;

    }

    @Override
    public void onClick(View v) {
        // Every click forwards the fixed action code "3" to shareTo.
        output.shareTo("3");
    }
}
