// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders through OpenGL; Robolectric
// runs no OpenGL, so this stand-in applies no filter: it keeps the image and hands it back as is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Holds the image a GPUImageView shows. No filter is set on it, so the "filtered" image is the image. */
public class GPUImage {

    /** How the image is fitted into its view. */
    public enum ScaleType {
        /** The whole image fits inside the view, aspect ratio kept. */
        CENTER_INSIDE
    }

    private Bitmap image;

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * Returns a new bitmap of the current image, as the library renders a fresh one: the caller
     * may recycle it without touching the image on screen. Null when no image is set.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Drops the current image (the library frees its texture here). */
    public void deleteImage() {
        image = null;
    }
}
