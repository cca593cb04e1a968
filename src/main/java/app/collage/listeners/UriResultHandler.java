package app.collage.listeners;

import android.net.Uri;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

import app.segment.EditorState;
import j.a.k.b;

/**
 * Receives the URI picked for the editor and shows it.
 */
public class UriResultHandler implements b {

    public final Bird_ActivityEditor editor;

    public UriResultHandler(Bird_ActivityEditor editor) {
        this.editor = editor;
    }

    @Override
    public void a(Object obj) throws Exception {
        Uri uri = (Uri) obj;
        try {
            // If showing the photo throws, currentUri is left unchanged.
            this.editor.showPhoto(uri);
            EditorState.getInstance();
            EditorState.imageUri = uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
