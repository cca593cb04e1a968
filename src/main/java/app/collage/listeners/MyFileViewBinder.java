/*
 * Looks up the file list screen's views through the activity's decor view and stores the list and
 * preview views on the activity. It also wires the delete and back buttons to their click
 * listeners.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;
import com.solvono.sweetcamera.collageeditor.R;

public class MyFileViewBinder {
    public View deleteButton;
    public View backButton;

    public MyFileViewBinder(MyFileActivity activity) {
        // Views are found through the decor view, so the content view must already be set when
        // this constructor runs.
        View rootView = activity.getWindow().getDecorView();

        activity.recyclerView = rootView.findViewById(R.id.Rvfilelist);
        deleteButton = rootView.findViewById(R.id.imgdelete);
        // previewView and deleteButton are both found from the same imgdelete id.
        activity.previewView = rootView.findViewById(R.id.imgdelete);
        // The binder passes itself, though the listener does not keep it.
        deleteButton.setOnClickListener(new DeleteDialogClickListener(this, activity));

        backButton = rootView.findViewById(R.id.Imgback);
        backButton.setOnClickListener(new MyFileBackListener(this, activity));
    }



}
