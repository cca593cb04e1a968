/*
 * Click handler that only dismisses the editor's exit dialog and does nothing else, so the user
 * stays in the editor.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

public class EditorDismissClickListener implements View.OnClickListener {
    public final Bird_ActivityEditor editor;

    public EditorDismissClickListener(Bird_ActivityEditor bird_ActivityEditor) {
        this.editor = bird_ActivityEditor;
    }

    @Override
    public void onClick(View view) {
        this.editor.exitDialog.dismiss();
    }
}
