package app.glitch.data;

import app.segment.EditorState;

/** Receives the sticker categories into EditorState.stickerCategories. */
public class StickersCallback extends CategoriesCallback {

    public StickersCallback(boolean[] loaded) {
        // Fills the shared list EditorState.stickerCategories in place.
        super(loaded, EditorState.stickerCategories);
    }
}
