package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import i.m.a.c.c;

/**
 * Redraws the selected sticker only when it is of type c, and shows the seek bar for any color
 * change.
 */
public class ColorSeekBarChangeListener implements ColorSeekBar.OnColorChangeListener {
    public final Bird_ActivityEditor editor;

    public ColorSeekBarChangeListener(Bird_ActivityEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        if (editor.stickerView.getCurrentSticker() != null && (editor.stickerView.getCurrentSticker() instanceof c)) {
            editor.stickerView.invalidate();
        }
        editor.seekbarLayout.setVisibility(View.VISIBLE);
    }
}
