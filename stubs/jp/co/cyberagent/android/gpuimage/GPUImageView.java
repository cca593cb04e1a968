// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), whose view draws through OpenGL, which
// Robolectric doesn't run: this one shows the image in a plain ImageView and returns it unfiltered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** A frame that shows its GPUImage's image. */
public class GPUImageView extends FrameLayout {

    private final GPUImage gpuImage = new GPUImage();
    private final ImageView imageView;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /**
     * The argument is ignored here, whereas GPUImageView applies the scale type it is given.
     */
    public void setScaleType(GPUImage.ScaleType scaleType) {
        // CENTER_INSIDE: the whole picture fits in the view with its aspect ratio kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setRotation(Rotation rotation) {
        imageView.setRotation(rotation.degrees);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    /** Loads the picture behind a file or content Uri; an unreadable one leaves the view empty. */
    public void setImage(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setImage(bitmap);
    }
}
