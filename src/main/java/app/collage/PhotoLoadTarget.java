/*
 * Receives one photo's decoded bitmap from Picasso and records it in the collage activity under
 * photoKey.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PhotoLoadTarget implements Target {

    public final ActivityCollage activity;
    public final String photoKey;

    public PhotoLoadTarget(ActivityCollage activity, String photoKey) {
        this.activity = activity;
        this.photoKey = photoKey;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Log.d("Bird_MainActivity", "onBitmapLoaded: ");
        // The same key goes into bitmapCache and photoPaths. bitmaps and photoPaths are appended
        // together, so their indexes line up in the order loads complete, not in the order the
        // photos were picked. Message 119 is sent afterwards.
        activity.bitmapCache.put(photoKey, bitmap);
        activity.bitmaps.add(bitmap);
        activity.photoPaths.add(this.photoKey);
        activity.handler.sendEmptyMessage(119);
        // Picasso holds targets weakly, so the activity keeps this one in pendingTargets until it
        // loads; removing it afterwards lets it be collected.
        activity.pendingTargets.remove(PhotoLoadTarget.this);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
