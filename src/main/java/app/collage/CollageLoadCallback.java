package app.collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;

import i.l.a.d0;

import java.util.ArrayList;

/**
 * Collects bitmaps as they arrive and fills the collage view once expectedCount of them are in.
 */
public class CollageLoadCallback implements d0 {
    public final ActivityProgress activity;
    public final ArrayList bitmaps;
    public final int expectedCount;

    public CollageLoadCallback(ActivityProgress activity, ArrayList bitmaps, int expectedCount) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.expectedCount = expectedCount;
    }

    @Override
    public void c(Bitmap bitmap, i.l.a.u.d loadedFrom) {
        this.bitmaps.add(bitmap);
        // This fires only when the count equals expectedCount, so later deliveries never refill
        // the view.
        if (this.bitmaps.size() == this.expectedCount) {
            // When nativeAd holds fewer entries than bitmaps.j() returns, loaded bitmaps repeat in
            // order: 2 loaded and j() = 5 add 0, 1, 0, 1, 0.
            if (this.activity.nativeAd.size() < this.activity.bitmaps.j()) {
                for (int i = 0; i < this.activity.bitmaps.j(); i++) {
                    this.activity.screenWidth.a((Bitmap) this.bitmaps.get(i % this.bitmaps.size()));
                }
            } else {
                this.activity.screenWidth.b(this.bitmaps);
            }
        }
        this.activity.photoListView.remove(this);
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void b(Drawable drawable) {
    }
}
