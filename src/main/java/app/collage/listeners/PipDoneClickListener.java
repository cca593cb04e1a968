/*
 * Flattens the current PIP frame into one bitmap and passes it on after an interstitial. onClick
 * snapshots the fragment's blurView, shapeView and solidView drawing caches and paints them in
 * that order onto a new bitmap. It stores the result in the EditorState singleton's bitmap field.
 * It then asks FB_Google_Intertitial to show an interstitial and starts a Timer running AdWaitTask
 * with no delay and a 3 ms period.
 */
package app.collage.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import app.segment.EditorState;
import app.collage.text.AdWaitTask;
import app.collage.text.PipFrameFragment;
import com.solvono.sweetcamera.collageeditor.Activity.ActivityPipCamera;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import java.util.Timer;

public class PipDoneClickListener implements View.OnClickListener {
    public final ActivityPipCamera camera;

    public PipDoneClickListener(PipCameraViewHolder pipCameraViewHolder, ActivityPipCamera activityPipCamera) {
        this.camera = activityPipCamera;
    }

    @Override
    public void onClick(View view) {
        PipFrameFragment fragment = this.camera.currentFragment;
        fragment.blurView.setDrawingCacheEnabled(true);
        Bitmap background = Bitmap.createBitmap(fragment.blurView.getDrawingCache());
        // The overlay is the shape view: its cache holds the moved photo, clipped to the frame's mask.
        fragment.shapeView.setDrawingCacheEnabled(true);
        Bitmap overlay = Bitmap.createBitmap(fragment.shapeView.getDrawingCache());
        fragment.solidView.setDrawingCacheEnabled(true);
        Bitmap mask = Bitmap.createBitmap(fragment.solidView.getDrawingCache());
        EditorState editorState = EditorState.getInstance();
        // Output takes the blur snapshot's width, height and config; the other layers are drawn at
        // the origin with identity matrices, so anything past that size is cut off.
        Bitmap composite = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(composite);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(overlay, new Matrix(), null);
        // solidView is drawn last, so its opaque pixels cover both layers beneath it.
        canvas.drawBitmap(mask, new Matrix(), null);
        editorState.bitmap = composite;
        FB_Google_Intertitial.showInterstitial(fragment.getActivity());
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new AdWaitTask(fragment, timer), 0, 3);
    }
}
