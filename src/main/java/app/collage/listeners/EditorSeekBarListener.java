/*
 * Forwards every progress change on the editor's seek bar, whether from a drag or from code, to
 * setStickerAlpha. The start and stop tracking callbacks do nothing.
 */
package app.collage.listeners;

import android.widget.SeekBar;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

public class EditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Bird_ActivityEditor editor;

    public EditorSeekBarListener(Bird_ActivityEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is passed unscaled, so the alpha range is the seek bar's own range.
        editor.setStickerAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
