/*
 * Click handler that closes the editor's exit dialog and does nothing else.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

public class EditorDismissListener implements View.OnClickListener {

    public final Bird_ActivityEditor editor;

    public EditorDismissListener(Bird_ActivityEditor editor) {
        this.editor = editor;
    }


    @Override
    public void onClick(View v) {
        // exitDialog must already be set when this runs, or the click throws NullPointerException.
        this.editor.exitDialog.dismiss();
    }
}
