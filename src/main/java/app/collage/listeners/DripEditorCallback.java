/*
 * Stores the picked colour on the drip editor activity and shows a solid fill of that colour as
 * the background. It reloads the b1.png asset scaled to the shared EditorState bitmap, then
 * redraws the drip effect with that bitmap and the activity's originalBitmap; the allColors
 * argument is not read.
 */
package app.collage.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

import app.segment.EditorState;
import support.bitmap.AssetBitmapLoader;

/**
 * The colour picker's "ok": applies the chosen colour to the drip editor the way a tap on a
 * colour swatch does (ColorClickListener).
 */
public class DripEditorCallback implements ColorPickerClickListener {
    public final Bird_DripPhotoEditorActivity activity;

    public DripEditorCallback(Bird_DripPhotoEditorActivity dripPhotoEditorActivity) {
        this.activity = dripPhotoEditorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        activity.selectedColor = selectedColor;
        // The fill is sized from EditorState's bitmap rather than from the view, so the fill and
        // the scaled asset share one pixel size.
        activity.dripBackgroundView.setImageBitmap(Bird_DripPhotoEditorActivity.createSolidBitmap(
                EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), selectedColor));
        // The asset is loaded and rescaled on every pick, with filtering on, to the same width and
        // height as the fill.
        activity.backgroundBitmap = Bitmap.createScaledBitmap(AssetBitmapLoader.fromAsset(activity, "b1.png"),
                EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), true);
        // This call comes after backgroundBitmap is replaced, so the redraw uses the newly scaled
        // asset.
        activity.drawDripEffect(0, 0, false, -1.0F, -3, activity.backgroundBitmap, activity.originalBitmap);
    }
}
