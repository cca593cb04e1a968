// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage): the rotation applied to the image.
package jp.co.cyberagent.android.gpuimage;

/** Rotation of the image in its view, in degrees. */
public enum Rotation {
    /**
     * Only NORMAL here; GPUImage also has ROTATION_90, ROTATION_180 and ROTATION_270.
     */
    NORMAL(0);

    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
