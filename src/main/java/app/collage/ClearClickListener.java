/*
 * Clears the collage selection when tapped. With no loaded bitmaps it only runs the activity's
 * back handling. Otherwise it empties the bitmap cache, the bitmap list, the path list and the
 * photo adapter's two selection collections, refreshes that adapter and sends message 119 to the
 * activity handler.
 */
package app.collage;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

public class ClearClickListener implements View.OnClickListener {

    public final ActivityCollage activity;

    public ClearClickListener(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((this.activity.bitmaps == null) || (this.activity.bitmaps.size() == 0)) {
            activity.onBackPressed();
            return;
        } else {
            this.activity.bitmapCache.clear();
            this.activity.bitmaps.clear();
            this.activity.photoPaths.clear();
            PhotoAdapter photoAdapter = this.activity.photoAdapter;
            photoAdapter.selectedPhotoPaths.clear();
            photoAdapter.selectedPhotos.clear();
            photoAdapter.notifyDataSetChanged();
            this.activity.handler.sendEmptyMessage(119);
        }
    }
}
