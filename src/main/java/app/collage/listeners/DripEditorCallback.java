package app.collage.listeners;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_DripPhotoEditorActivity;

import app.editor.EditorListener;

/**
 * Editor callback that keeps a reference to the drip editor activity and adds no methods of its
 * own.
 */
public class DripEditorCallback implements EditorListener {
    public final Bird_DripPhotoEditorActivity activity;

    public DripEditorCallback(Bird_DripPhotoEditorActivity dripPhotoEditorActivity) {
        this.activity = dripPhotoEditorActivity;
    }
}
