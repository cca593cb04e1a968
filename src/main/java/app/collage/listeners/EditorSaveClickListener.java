/*
 * Click handler for the exit dialog's save choice, handing the editor's screenLayout view to its
 * saveScreen method.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

public class EditorSaveClickListener implements View.OnClickListener {
    /**
     * Editor whose exitDialog and screenLayout are read on every click.
     */
    public final Bird_ActivityEditor editor;

    public EditorSaveClickListener(Bird_ActivityEditor bird_ActivityEditor) {
        this.editor = bird_ActivityEditor;
    }

    /**
     * Closes the exit dialog first, then saves the screen layout.
     */
    @Override
    public void onClick(View view) {
        this.editor.exitDialog.dismiss();
        this.editor.saveScreen(this.editor.screenLayout);
    }
}
