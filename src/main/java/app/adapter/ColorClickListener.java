package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;
import com.solvono.sweetcamera.collageeditor.R;
import app.collage.listeners.CancelDialogListener2;
import app.collage.listeners.DripEditorCallback;
import app.collage.listeners.ProgressIgnoreListener;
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
            i.g.a.g.c pickerBuilder = new i.g.a.g.c(activity);
            pickerBuilder.a.a.d = "Choose color";
            // The picker starts from the currently stored color, not from the clicked item.
            int initialColor = activity.selectedColor;
            pickerBuilder.h[0] = initialColor;
            i.g.a.h.c renderer = com.facebook.common.a.h(i.g.a.c.b.FLOWER);
            pickerBuilder.c.setRenderer(renderer);
            pickerBuilder.c.setDensity(12);
            ProgressIgnoreListener colorListener = new ProgressIgnoreListener(activity);
            pickerBuilder.c.s.add(colorListener);
            DripEditorCallback okListener = new DripEditorCallback(activity);
            AlertController.b params = pickerBuilder.a.a;
            i.g.a.g.b positiveListener = new i.g.a.g.b(pickerBuilder, okListener);
            // Labels and listeners are paired: "ok" goes with a wrapper around DripEditorCallback,
            // and "cancel" goes with CancelDialogListener2.
            params.g = "ok";
            params.h = positiveListener;
            CancelDialogListener2 cancelListener = new CancelDialogListener2(activity);
            params.i = "cancel";
            params.j = cancelListener;
            Context context = params.a;
            i.g.a.c pickerView = pickerBuilder.c;
            Integer[] initialColors = pickerBuilder.h;
            int selectedIndex = pickerBuilder.c(initialColors);
            pickerView.j = initialColors;
            pickerView.k = selectedIndex;
            Integer selected = initialColors[selectedIndex];
            // A null entry at the chosen start index is passed on as -1.
            pickerView.c(selected == null ? -1 : selected, true);
            pickerBuilder.c.setShowBorder(true);
            // Width -1 is MATCH_PARENT. Each slider is created, added to the container, linked to
            // the picker view and then given the starting color, in that order.
            LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(-1,
                    i.g.a.g.c.a(context, R.dimen.default_slider_height));
            (pickerBuilder.d = new i.g.a.i.c(context)).setLayoutParams(lightnessParams);
            pickerBuilder.b.addView(pickerBuilder.d);
            pickerBuilder.c.setLightnessSlider(pickerBuilder.d);
            pickerBuilder.d.setColor(pickerBuilder.b(pickerBuilder.h));
            pickerBuilder.d.setShowBorder(true);
            LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(-1,
                    i.g.a.g.c.a(context, R.dimen.default_slider_height));
            (pickerBuilder.e = new i.g.a.i.b(context)).setLayoutParams(alphaParams);
            pickerBuilder.b.addView(pickerBuilder.e);
            pickerBuilder.c.setAlphaSlider(pickerBuilder.e);
            pickerBuilder.e.setColor(pickerBuilder.b(pickerBuilder.h));
            pickerBuilder.e.setShowBorder(true);
            // The dialog is shown only after both sliders are attached.
            pickerBuilder.a.a().show();
        } else {
            // Other positions apply the item color directly: it is stored, drawn as a solid bitmap
            // at EditorState's size, then the overlay is rescaled and the effect redrawn.
            activity.selectedColor = activity.colorItems.get(position).color;
            activity.backgroundView.setImageBitmap(Bird_DripPhotoEditorActivity.createColorBitmap(
                    EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(),
                    activity.colorItems.get(position).color));
            activity.overlayBitmap = Bitmap.createScaledBitmap(AssetBitmapLoader.fromAsset(activity, "b1.png"),
                    EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), true);
            activity.updateEffect(0, 0, false, -1.0F, -3, activity.overlayBitmap, activity.sourceImage);
        }
    }
}
