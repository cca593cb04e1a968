package app.collage;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.MyFileActivity;

public class LongClickListener implements View.OnLongClickListener {
    public final MyFileActivity.FileListAdapter activityRef;

    public LongClickListener(MyFileActivity.FileListAdapter adapter) {
        this.activityRef = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // Clears all selection marks before entering selection mode.
        int i = 0;
        while (i < this.activityRef.activity.files.size()) {
            try {
                this.activityRef.activity.files.get(i).selected = false;
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyFileActivity activity = this.activityRef.activity;
        activity.selectionMode = true;
        activity.adapter.notifyDataSetChanged();
        this.activityRef.activity.deleteButton.setVisibility(View.VISIBLE);
        // Returning false leaves the long press unconsumed, so a click listener on this view can
        // still fire.
        return false;
    }
}
