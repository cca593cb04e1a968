package app.adapter;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import support.bitmap.AssetBitmapLoader;

public class DripClickListener implements View.OnClickListener {
    public final DripAdapter adapter;
    public final int position;

    public DripClickListener(DripAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DripAdapter.DripAdapterListener callback = adapter.callback;
        int position = this.position;
        // The adapter callback must be a Bird_DripPhotoEditorActivity, or this cast throws
        // ClassCastException.
        Bird_DripPhotoEditorActivity activity = (Bird_DripPhotoEditorActivity) callback;
        // Mark only the clicked drip as selected
        for (int i = 0; i < activity.dripItems.size(); i++) {
            if (position == i) {
                activity.dripItems.get(i).selected = true;
            } else {
                activity.dripItems.get(i).selected = false;
            }
        }
        // Flags are rewritten before the refresh so only one drip row is highlighted.
        activity.dripAdapter.notifyDataSetChanged();
        // Only the drip bitmap changes. The current background and source image are reused for the
        // redraw, and no rescaling is done here.
        activity.overlayBitmap = AssetBitmapLoader.fromAsset(activity, "drip/effect/" + activity.dripItems.get(position).effect);
        activity.drawDripEffect(0, 0, false, -1.0F, -3, activity.backgroundBitmap, activity.originalBitmap);
    }
}
