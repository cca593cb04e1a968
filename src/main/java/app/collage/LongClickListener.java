/*
 * Long-press handler for a file row. It clears every file's selected flag, marks the pressed file,
 * turns on delete mode and shows the delete button, so the pressed file is the only one marked
 * after the press.
 */
package app.collage;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.MyFileActivity;

public class LongClickListener implements View.OnLongClickListener {
    public final MyFileActivity.FileListAdapter adapter;
    public final int position;

    public LongClickListener(MyFileActivity.FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        int i = 0;
        while (i < this.adapter.activity.files.size()) {
            try {
                // A failure on one entry is printed and the loop goes on to the next.
                this.adapter.activity.files.get(i).selected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        MyFileActivity activity = this.adapter.activity;
        // The pressed file is the one the delete button removes.
        activity.files.get(this.position).selected = true;
        activity.isDelete = true;
        activity.adapter.notifyDataSetChanged();
        this.adapter.activity.Imgdelete.setVisibility(View.VISIBLE);
        // Returning false leaves the long click unconsumed, so a click can still be reported when
        // the finger lifts; AdClickListener ignores it because isDelete is now set.
        return false;
    }
}
