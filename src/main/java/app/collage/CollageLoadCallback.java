/*
 * Acts as a Picasso Target that adds each loaded bitmap to a list handed in by ActivityProgress.
 * The load that brings the list to expectedCount fills the activity's puzzleView. Every successful
 * load removes its target from pendingTargets.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class CollageLoadCallback implements Target {
    public final ActivityProgress activity;
    public final ArrayList bitmaps;
    public final int expectedCount;

    public CollageLoadCallback(ActivityProgress activity, ArrayList bitmaps, int expectedCount) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        this.bitmaps.add(bitmap);
        // Only the load that makes the size equal expectedCount adds pieces; earlier loads only
        // collect their bitmap.
        if (this.bitmaps.size() == this.expectedCount) {
            // When photoPaths holds fewer paths than the layout has areas, loaded bitmaps repeat in
            // order: 2 loaded and 5 areas add 0, 1, 0, 1, 0.
            if (this.activity.photoPaths.size() < this.activity.puzzleLayout.getAreaCount()) {
                for (int i = 0; i < this.activity.puzzleLayout.getAreaCount(); i++) {
                    this.activity.puzzleView.addPiece((Bitmap) this.bitmaps.get(i % this.bitmaps.size()));
                }
            } else {
                // With at least as many paths as areas, every collected bitmap goes to addPieces
                // in load order.
                this.activity.puzzleView.addPieces(this.bitmaps);
            }
        }
        // This runs on every load, not only the last, so each target leaves pendingTargets as soon
        // as its bitmap arrives.
        this.activity.pendingTargets.remove(this);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
