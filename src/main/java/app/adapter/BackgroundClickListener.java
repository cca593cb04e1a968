/*
 * Handles a tap on a background row by making it the only selected BackgroundItem, refreshing the
 * background list and rebuilding the drip composition. The chosen effect asset is scaled to the
 * size of EditorState's current bitmap and shown in dripBackgroundView. b1.png is then reloaded at
 * that same size into backgroundBitmap, selectedColor is reset to white, and drawDripEffect
 * redraws with the new background and originalBitmap. EditorState's bitmap must be set before any
 * click, because both scaled sizes come from it.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import support.bitmap.AssetBitmapLoader;
import app.segment.EditorState;

public class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter adapter;
    public final int position;

    public BackgroundClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BackgroundAdapter.BackgroundAdapterListener callback = adapter.callback;
        int position = this.position;
        // The adapter's callback must be a Bird_DripPhotoEditorActivity; the listener works on the
        // activity's own lists, adapter and views.
        Bird_DripPhotoEditorActivity activity = (Bird_DripPhotoEditorActivity) callback;
        // Mark only the clicked background as selected
        for (int i = 0; i < activity.backgroundItems.size(); i++) {
            if (position == i) {
                activity.backgroundItems.get(i).selected = true;
            } else {
                activity.backgroundItems.get(i).selected = false;
            }
        }
        activity.backgroundAdapter.notifyDataSetChanged();
        // Scaling to EditorState's bitmap size keeps the background matched to the edited image: a
        // 1080x1440 image gives a 1080x1440 background, whatever the asset's own size.
        activity.dripBackgroundView.setImageBitmap(Bitmap.createScaledBitmap(AssetBitmapLoader.fromAsset(activity,
                "background/effect/" + activity.backgroundItems.get(position).effect),
                EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), true));
        activity.backgroundBitmap = Bitmap.createScaledBitmap(AssetBitmapLoader.fromAsset(activity, "b1.png"),
                EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), true);
        // Choosing a background discards any picked color; a later color picker opens from white.
        activity.selectedColor = Color.parseColor("#FFFFFF");
        // Same redraw arguments as the color and drip clicks, here fed the freshly scaled
        // backgroundBitmap.
        activity.drawDripEffect(0, 0, false, -1.0F, -3, activity.backgroundBitmap, activity.originalBitmap);
    }
}
