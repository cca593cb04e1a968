/*
 * Tapping a row in the background adapter starts the activity's image download task for the URL
 * stored at that row's position. Each listener is built for one adapter and one fixed position.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityListofBackground;

public class BackgroundItemClickListener implements android.view.View.OnClickListener {
    public final ActivityListofBackground.ShapeAdapter adapter;
    public final int adapterPosition;

    public BackgroundItemClickListener(ActivityListofBackground.ShapeAdapter adapter, int adapterPosition) {
        this.adapter = adapter;
        this.adapterPosition = adapterPosition;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a position outside urls, is printed and swallowed, so a failed
        // tap does nothing.
        try {
            ActivityListofBackground activity = adapter.activity;
            // ImageDownloadTask is an inner class of the activity, so it is created through the
            // adapter's activity instance.
            ActivityListofBackground.ImageDownloadTask task = activity.new ImageDownloadTask();
            task.execute(new String[]{adapter.urls.get(adapterPosition)});
        } catch (Exception e2) {
            try {
                e2.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
