/*
 * View click handler on the output screen that calls shareTo on the activity; the views holder
 * passed to the constructor is not kept.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

public class WhatsappClickListener implements android.view.View.OnClickListener {

    public final ActivityOutput activity;

    public WhatsappClickListener(OutputActionViews outputActionViews, ActivityOutput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "2" is the code shareTo treats as a share to WhatsApp.
        activity.shareTo("2");
    }
}
