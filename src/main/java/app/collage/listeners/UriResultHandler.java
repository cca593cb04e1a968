/*
 * RxJava consumer that takes an emitted Uri, shows it in the editor, and then records it as
 * EditorState's current image. Any Exception thrown by either step is printed and not passed on to
 * the stream.
 */
package app.collage.listeners;

import android.net.Uri;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

import app.segment.EditorState;
import io.reactivex.functions.Consumer;

public class UriResultHandler implements Consumer {

    public final Bird_ActivityEditor editor;

    public UriResultHandler(Bird_ActivityEditor editor) {
        this.editor = editor;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Assumes the stream emits Uri; any other type throws ClassCastException outside the try,
        // so that error reaches the caller.
        Uri uri = (Uri) obj;
        try {
            // If showing the photo throws, imageUri is left unchanged.
            this.editor.showPhoto(uri);
            // The returned instance is unused; imageUri is set as a static field.
            EditorState.getInstance();
            EditorState.imageUri = uri;
        } catch (Exception e) {
            // The failure is only printed, so the stream receives no error from a failed display.
            e.printStackTrace();
        }
    }
}
