/*
 * Click handler that dismisses the editor's exit dialog and then finishes the editor activity,
 * closing the screen.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

public class EditorCloseClickListener implements View.OnClickListener {
    public final Bird_ActivityEditor editor;

    public EditorCloseClickListener(Bird_ActivityEditor bird_ActivityEditor) {
        this.editor = bird_ActivityEditor;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish so it does not outlive its activity's window.
        this.editor.exitDialog.dismiss();
        this.editor.finish();
    }
}
