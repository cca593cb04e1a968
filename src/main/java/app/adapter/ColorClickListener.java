package app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import app.collage.listeners.ColorPickerCancelListener;
import app.collage.listeners.DripEditorCallback;
import app.collage.listeners.ColorChangeIgnoreListener;
import app.segment.EditorState;
import support.bitmap.AssetBitmapLoader;

public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ColorAdapter.ColorAdapterListener callback = adapter.callback;
        int position = this.position;
        // The adapter callback must be a Bird_DripPhotoEditorActivity, or this cast throws
        // ClassCastException.
        Bird_DripPhotoEditorActivity activity = (Bird_DripPhotoEditorActivity) callback;
        // Mark only the clicked color as selected
        for (int i = 0; i < activity.colorItems.size(); i++) {
            if (position == i) {
                activity.colorItems.get(i).selected = true;
            } else {
                activity.colorItems.get(i).selected = false;
            }
        }
        // Selection flags are rewritten and the list refreshed before either branch runs, so
        // position 0 is highlighted too.
        activity.colorAdapter.notifyDataSetChanged();
        // Position 0 is the picker entry: its item color is never applied directly, and the dialog
        // decides the color instead.
        if (position == 0) {
            // The first entry opens a color picker dialog
            // The picker starts from the currently stored color, not from the clicked item.
            int initialColor = activity.selectedColor;
            ColorChangeIgnoreListener colorListener = new ColorChangeIgnoreListener(activity);
            DripEditorCallback okListener = new DripEditorCallback(activity);
            // Labels and listeners are paired: "ok" goes with a wrapper around DripEditorCallback,
            // and "cancel" goes with ColorPickerCancelListener.
            ColorPickerCancelListener cancelListener = new ColorPickerCancelListener(activity);
            ColorPickerDialogBuilder.with(activity).setTitle("Choose color").initialColor(initialColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorChangedListener(colorListener)
                    .setPositiveButton("ok", okListener).setNegativeButton("cancel", cancelListener).build().show();
        } else {
            // Other positions apply the item color directly: it is stored, drawn as a solid bitmap
            // at EditorState's size, then the b1.png frame is rescaled and the effect redrawn.
            activity.selectedColor = activity.colorItems.get(position).color;
            activity.dripBackgroundView.setImageBitmap(Bird_DripPhotoEditorActivity.createSolidBitmap(
                    EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(),
                    activity.colorItems.get(position).color));
            activity.backgroundBitmap = Bitmap.createScaledBitmap(AssetBitmapLoader.fromAsset(activity, "b1.png"),
                    EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), true);
            activity.drawDripEffect(0, 0, false, -1.0F, -3, activity.backgroundBitmap, activity.originalBitmap);
        }
    }
}
