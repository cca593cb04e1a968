package app.glitch.data;

import app.segment.EditorState;

/** Receives the background image categories into EditorState.imageCategories. */
public class ImagesCallback extends CategoriesCallback {

    public ImagesCallback(boolean[] loaded) {
        // Fills the shared list EditorState.imageCategories in place.
        super(loaded, EditorState.imageCategories);
    }
}
