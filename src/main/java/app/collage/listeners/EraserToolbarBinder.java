/*
 * Wires the eraser screen's controls from its window's view tree. The constructor looks up the
 * canvas, seek bars, bars and buttons by id. It stores most of them straight into the eraser
 * activity's public fields and attaches a click listener to each button, and every listener
 * receives this binder and the activity. It must run after the activity's content view is set:
 * before that, the lookups return null and the setOnClickListener calls throw.
 */
package app.collage.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEraser;
import com.solvono.sweetcamera.collageeditor.R;

public class EraserToolbarBinder {

    /**
     * Button views held by the binder; where the activity has a matching field, both refer to the
     * same view.
     */
    public View redoView;
    public View resetView;
    public View saveView;
    public View targetAreaView;
    public View undoView;
    public View zoomView;
    public View eraseView;
    public View backView;

    public EraserToolbarBinder(Bird_ActivityEraser eraser) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // reached from it.
        final View view = eraser.getWindow().getDecorView();
        eraser.canvasContainer = view.findViewById(R.id.imageViewContainer);
        eraser.offsetSeekBar = view.findViewById(R.id.offsetSeekBar);
        redoView = view.findViewById(R.id.redoBtn);
        // A second lookup of the same id, storing the redo button in the activity as well as in
        // the binder.
        eraser.redoButton = view.findViewById(R.id.redoBtn);
        redoView.setOnClickListener(new EraserRedoClickListener(this, eraser));
        resetView = view.findViewById(R.id.resetBtn);
        eraser.resetButton = view.findViewById(R.id.resetBtn);
        resetView.setOnClickListener(new EraserExitClickListener(this, eraser));
        saveView = view.findViewById(R.id.ivSave);
        final ImageView ivSave = view.findViewById(R.id.ivSave);
        saveView.setOnClickListener(new EraserPreviewClickListener(this, eraser));
        targetAreaView = view.findViewById(R.id.targetAreaBtn);
        eraser.autoButton = view.findViewById(R.id.targetAreaBtn);
        targetAreaView.setOnClickListener(new EraserModeResetClickListener(this, eraser));
        // Containers, seek bars and header and footer bars are stored only on the activity, not in
        // the binder.
        eraser.toolLayout = view.findViewById(R.id.thresholdcontainer);
        eraser.toleranceBar = view.findViewById(R.id.thresholdSeekBar);
        eraser.headerLayout = view.findViewById(R.id.topBar);
        undoView = view.findViewById(R.id.undoBtn);
        eraser.undoButton = view.findViewById(R.id.undoBtn);
        undoView.setOnClickListener(new EraserUndoClickListener(this, eraser));
        eraser.sliderLayout = view.findViewById(R.id.widthcontainer);
        eraser.brushSizeBar = view.findViewById(R.id.widthSeekBar);
        zoomView = view.findViewById(R.id.zoomBtn);
        eraser.zoomButton = view.findViewById(R.id.zoomBtn);
        zoomView.setOnClickListener(new EraserApplyClickListener(this, eraser));
        eraser.footerLayout = view.findViewById(R.id.bottomBar);
        LinearLayout linearLayout = view.findViewById(R.id.bottomBar1);
        // The brush overlay and the drawing image are the views the activity draws and erases on.
        eraser.brushView = view.findViewById(R.id.brushContainingView);
        eraser.touchImage = view.findViewById(R.id.drawingImageView);
        eraseView = view.findViewById(R.id.eraseBtn);
        eraser.eraseButton = view.findViewById(R.id.eraseBtn);
        // The erase button gets its own listener, separate from the zoom and target-area buttons
        // above.
        eraseView.setOnClickListener(new EraserDrawModeClickListener(this, eraser));
        backView = view.findViewById(R.id.backbtn);
        final ImageButton imageButton = view.findViewById(R.id.backbtn);
        // Back is handled by EraserBackListener, which routes to the activity's onBackPressed.
        backView.setOnClickListener(new EraserBackListener(this, eraser));
    }
}
