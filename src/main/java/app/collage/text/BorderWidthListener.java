/*
 * Forwards every progress change of the seek bar, whether made by the user or in code, to the host
 * fragment's activity as a "border" text style value. The activity must be a Bird_ActivityEditor
 * for the cast to succeed. The touch start and stop callbacks do nothing.
 */
package app.collage.text;

import android.widget.SeekBar;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

/**
 * OnSeekBarChangeListener for setting text border width
 * in the text editor panel.
 */
public class BorderWidthListener implements SeekBar.OnSeekBarChangeListener {

    public final TextEditorFragment host;

    public BorderWidthListener(TextEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((Bird_ActivityEditor)host.getActivity()).applyTextStyle(progress, "border");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
