/*
 * Turns the seek bar's progress into a shadow offset pair stored on the editor activity. It then
 * re-applies the activity's pickedColor to its currentTool so the new offset takes effect.
 */
package app.collage.text;

import android.widget.SeekBar;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

/**
 * OnSeekBarChangeListener for setting the offset of the text shadow
 * in the text editor panel.
 */
public class ShadowOffsetListener implements SeekBar.OnSeekBarChangeListener {

    public final TextEditorFragment host;

    public ShadowOffsetListener(TextEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress falls into bands of ten, each pointing the shadow a different diagonal way.
        // Below 10, both offsets are p-10 (5 gives -5,-5), and 10, 20 and 30 give 0,0. From 11 to
        // 19 they are 10-p and p-10 (15 gives -5,5), and from 21 to 29 they are p-20 and 20-p (25
        // gives 5,-5). Above 30 both are p-30 (35 gives 5,5).
        if (progress<10){
            ((Bird_ActivityEditor)host.getActivity()).shadowDx = progress-10;
            ((Bird_ActivityEditor)host.getActivity()).shadowDy = progress-10;
        }  else if (progress == 10 ||progress ==20 || progress == 30) {
            ((Bird_ActivityEditor)host.getActivity()).shadowDx = 0;
            ((Bird_ActivityEditor)host.getActivity()).shadowDy = 0;
        } else if (progress<20&&progress>10) {
            ((Bird_ActivityEditor)host.getActivity()).shadowDx = 10-progress;
            ((Bird_ActivityEditor)host.getActivity()).shadowDy = progress-10;
        } else if (progress<30&&progress>20) {
            ((Bird_ActivityEditor)host.getActivity()).shadowDx = progress-20;
            ((Bird_ActivityEditor)host.getActivity()).shadowDy = 20-progress;
        } else {
            ((Bird_ActivityEditor)host.getActivity()).shadowDx = progress-30;
            ((Bird_ActivityEditor)host.getActivity()).shadowDy = progress-30;
        }

        ((Bird_ActivityEditor)host.getActivity()).applyStickerColor(((Bird_ActivityEditor)host.getActivity()).pickedColor,  ((Bird_ActivityEditor)host.getActivity()).currentTool);


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
