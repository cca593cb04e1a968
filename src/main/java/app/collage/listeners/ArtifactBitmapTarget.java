/*
 * Glide target that swaps a loaded bitmap into the upload task's GPU image view, clearing the
 * view's previous image first; a cleared load leaves the view as it is.
 */
package app.collage.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityArtifact;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ArtifactBitmapTarget extends CustomTarget {

    public final Bird_ActivityArtifact.ImageUploadTask task;

    public ArtifactBitmapTarget(Bird_ActivityArtifact.ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // Assumes the request was built to load a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap resource = (Bitmap) obj;
        // The old image is removed from the GPU view before the new bitmap is set, so the two are
        // never held together.
        task.imageView.getGPUImage().deleteImage();
        task.imageView.setImage(resource);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
