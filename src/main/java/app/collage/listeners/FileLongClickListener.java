package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.MyFileActivity;

/**
 * A long press clears every selection, selects the pressed file and opens the preview.
 */
public class FileLongClickListener implements View.OnLongClickListener {
    public final MyFileActivity.ImageAdapter holder;
    public final int position;
    public FileLongClickListener(MyFileActivity.ImageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        int i = 0;
        while (i < holder.activity.imageItems.size()) {
            try {
                holder.activity.imageItems.get(i).selected = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The index moves on after a failed step too, so the loop always ends.
            i++;
        }
        // The pressed file is the one the delete button removes.
        holder.activity.imageItems.get(position).selected = true;
        holder.activity.previewShowing = true;
        holder.activity.adapter.notifyDataSetChanged();

        holder.activity.previewView.setVisibility(View.VISIBLE);
        // Returning false lets a normal click also fire after the long press.
        return false;
    }
}
