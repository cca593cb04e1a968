package app.collage.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityArtifact;

import i.e.a.p.h.c;
import i.e.a.p.i.d;

/**
 * Image-load target that applies the loaded bitmap to the upload task's GPU image view.
 */
public class ArtifactBitmapTarget extends c {

    public final Bird_ActivityArtifact.ImageUploadTask holder;

    public ArtifactBitmapTarget(Bird_ActivityArtifact.ImageUploadTask holder) {
        this.holder = holder;
    }

    @Override
    public void b(Object obj, d transition) {
        Bitmap resource = (Bitmap) obj;
        // Called before setImage, so the GPU image is reset first.
        holder.imageView.getGPUImage().a();
        holder.imageView.setImage(resource);
    }

    @Override
    public void f(Drawable drawable) {
    }
}
