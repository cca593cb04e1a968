/*
 * Click handler for the Instagram button set up by OutputActionViews; it calls shareTo on the
 * output activity with the code "4".
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;

public class InstagramClickListener implements View.OnClickListener {
    public final ActivityOutput output;

    public InstagramClickListener(final OutputActionViews outputActionViews, final ActivityOutput output) {
        this.output = output;
    }

    @Override
    public void onClick(View view) {
        output.shareTo("4");
    }
}
