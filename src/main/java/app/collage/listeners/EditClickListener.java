/*
 * Forwards a click to the color splash activity's handleEditClick. It keeps only the activity
 * reference, and handleEditClick decides what the click does.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class EditClickListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash activity;

    public EditClickListener(Bird_ActivityColorSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleEditClick();
    }
}
