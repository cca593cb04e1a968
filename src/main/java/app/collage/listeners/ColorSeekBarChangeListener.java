package app.collage.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;

/**
 * Tints the selected sticker when it is a DrawableSticker, or colours the selected text, and
 * shows the seek bar for any color change.
 */
public class ColorSeekBarChangeListener implements ColorSeekBar.OnColorChangeListener {
    public final Bird_ActivityEditor editor;

    public ColorSeekBarChangeListener(Bird_ActivityEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        if (editor.stickerView.getCurrentSticker() != null && (editor.stickerView.getCurrentSticker() instanceof DrawableSticker)) {
            ((DrawableSticker) editor.stickerView.getCurrentSticker()).getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            editor.stickerView.invalidate();
        } else {
            editor.applyStickerColor(color, "T_color");
        }
        editor.seekbarLayout.setVisibility(View.VISIBLE);
    }
}
