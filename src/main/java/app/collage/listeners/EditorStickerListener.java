/*
 * Sticker operation listener tied to the editor; it declares no handler methods of its own.
 */
package app.collage.listeners;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.xiaopo.flying.sticker.StickerView;

public class EditorStickerListener implements StickerView.OnStickerOperationListener {

    /**
     * Editor this listener belongs to.
     */
    public final Bird_ActivityEditor editor;

    public EditorStickerListener(Bird_ActivityEditor editor) {
        this.editor = editor;
    }
}
