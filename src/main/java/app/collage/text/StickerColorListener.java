package app.collage.text;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Color seek bar listener that stores the picked color as the border color
 * and applies it to the current tool.
 */
public class StickerColorListener implements ColorSeekBar.OnColorChangeListener {

    public final TextEditorFragment host;

    public StickerColorListener(TextEditorFragment host) {
        this.host = host;
    }

    /**
     * The color is stored in pickedColor and palette slot 0 before being applied.
     * ShadowOffsetListener reapplies pickedColor, so later shadow changes keep this color.
     */
    @Override
    public void onColorChangeListener(int colorPosition, int alphaPosition, int color) {
        ((Bird_ActivityEditor)host.getActivity()).pickedColor = color;
        ((Bird_ActivityEditor)host.getActivity()).colorPalette[0] = ((Bird_ActivityEditor)host.getActivity()).pickedColor;
        ((Bird_ActivityEditor)host.getActivity()).applyStickerColor(((Bird_ActivityEditor)host.getActivity()).colorPalette[0],  ((Bird_ActivityEditor)host.getActivity()).currentTool);
    }
}
