package app.collage.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import app.segment.EditorState;
import com.solvono.sweetcamera.collageeditor.Activity.ActivityListofBackground;

/**
 * Rebuilds the category list once the editor state reports the change.
 */
public class GridSetupListener implements EditorState.EditorCallback {
    public final ActivityListofBackground activity;

    public GridSetupListener(ActivityListofBackground activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean failed) {
        EditorState.getInstance();
        // The loader filled EditorState.imageCategories before this call, so the adapter gets it as is.
        EditorState.getInstance();

        // The list is only set up when loading did not fail; a failure leaves it untouched.
        if (!failed) {
            // Span count 1 makes the grid a single column.
            activity.categoryList.setLayoutManager(new GridLayoutManager(activity, 1));
            activity.categoryList.setHasFixedSize(true);
            activity.categoryList.setAdapter(activity.new CategoryAdapter(activity, EditorState.imageCategories));

        }
    }
}
