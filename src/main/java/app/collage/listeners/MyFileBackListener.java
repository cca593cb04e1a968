/*
 * View click handler that sends the file list screen back as if the system back button were
 * pressed; the binder argument is not kept.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;

public class MyFileBackListener implements android.view.View.OnClickListener{

    public final MyFileActivity activity;

    public MyFileBackListener(MyFileViewBinder binder, MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
