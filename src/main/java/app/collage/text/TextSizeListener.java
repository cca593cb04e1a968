/*
 * Passes every progress change of the seek bar, whether made by the user or in code, to the host
 * fragment's Bird_ActivityEditor as a "textsize" text style value. The touch start and stop
 * callbacks do nothing.
 */
package app.collage.text;

import android.widget.SeekBar;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

/**
 * OnSeekBarChangeListener for setting text size
 * in the text editor panel.
 */
public class TextSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final TextEditorFragment host;

    public TextSizeListener(TextEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((Bird_ActivityEditor)host.getActivity()).applyTextStyle(progress, "textsize");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
