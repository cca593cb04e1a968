package app.collage.text;

import android.widget.SeekBar;

/**
 * OnSeekBarChangeListener for the opacity of the colour picked
 * in the text editor panel.
 */
public class TextAlphaListener implements SeekBar.OnSeekBarChangeListener {

    public final TextEditorFragment host;

    public TextAlphaListener(TextEditorFragment host) {
        this.host = host;
    }

    /**
     * The progress (0..255) becomes the alpha of the colour last picked for the current tool.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs when the bar is moved from code, since fromUser is not checked, so setting the
        // progress applies the alpha too.
        host.applyTextAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
