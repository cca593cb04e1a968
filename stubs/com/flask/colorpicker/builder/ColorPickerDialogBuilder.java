// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves: builds
// a dialog with the colour wheel, a lightness and an alpha slider, and the two buttons.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final LinearLayout pickerContainer;
    private final ColorPickerView colorPickerView;
    private final SeekBar lightnessSlider;
    private final SeekBar alphaSlider;
    private int initialColor = 0xFFFFFFFF;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lightnessSlider = addSlider(context, 100);
        alphaSlider = addSlider(context, 255);
    }

    private SeekBar addSlider(Context context, int max) {
        SeekBar slider = new SeekBar(context);
        slider.setMax(max);
        pickerContainer.addView(slider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return slider;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** FLOWER is the only wheel this stand-in draws. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The argument is ignored; the real builder picks its wheel renderer from it.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorPickerView.addOnColorChangedListener(listener);
        return this;
    }

    /** The button hands the colour chosen when it is pressed to the listener. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = colorPickerView.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        colorPickerView.setInitialColor(initialColor);
        lightnessSlider.setProgress(Math.round(colorPickerView.getLightness() * 100));
        alphaSlider.setProgress(colorPickerView.getAlphaValue());
        // Listeners go on after the start values, so setting them reports no change.
        lightnessSlider.setOnSeekBarChangeListener(new SliderListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                colorPickerView.setLightness(progress / 100f);
            }
        });
        alphaSlider.setOnSeekBarChangeListener(new SliderListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                colorPickerView.setAlphaValue(progress);
            }
        });
        builder.setView(pickerContainer);
        return builder.create();
    }

    /** A slider listener that only cares about the value. */
    private abstract static class SliderListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
