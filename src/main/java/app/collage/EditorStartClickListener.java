/*
 * Draws ActivityProgress's puzzleView into a bitmap and stores it in the shared EditorState. It
 * then starts Bird_ActivityEditor and finishes the collage screen, so the editor receives the
 * flattened image rather than the live pieces.
 */
package app.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.segment.EditorState;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;

import com.xiaopo.flying.puzzle.PuzzleView;

public class EditorStartClickListener implements View.OnClickListener {
    public final ActivityProgress activity;

    public EditorStartClickListener(ActivityProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditorState instance = EditorState.getInstance();
        PuzzleView puzzleView = this.activity.puzzleView;
        // Clear the selection state so it is not drawn into the snapshot
        puzzleView.handlingPiece = null;
        puzzleView.previousHandlingPiece = null;
        puzzleView.handlingLine = null;
        puzzleView.replacePiece = null;
        puzzleView.needChangePieces.clear();
        puzzleView.invalidate();
        // The view must already be laid out, because createBitmap throws for a zero width or
        // height. ARGB_8888 keeps an alpha channel.
        Bitmap createBitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(createBitmap));
        instance.bitmap = createBitmap;
        this.activity.startActivity(new Intent(this.activity, Bird_ActivityEditor.class));
        // Finishing after startActivity means back from the editor does not return to this screen.
        this.activity.finish();
    }
}
