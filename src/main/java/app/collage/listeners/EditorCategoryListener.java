/*
 * Receives the sticker-load result from EditorState. On success it builds a sticker pager over the
 * loaded categories, binds it to the editor's view pager and tab layout, and shows the emoji
 * panel. On failure nothing in the editor changes.
 */
package app.collage.listeners;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

import app.glitch.adapter.StickerPagerAdapter;
import app.segment.EditorState;
import app.segment.EditorState.EditorCallback;

public class EditorCategoryListener implements EditorCallback {

    public final Bird_ActivityEditor editor;

    public EditorCategoryListener(Bird_ActivityEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(boolean failed) {
        // The returned instances are not used; stickerCategories is read below as a static field.
        EditorState.getInstance();
        EditorState.getInstance();
        if (!failed) {
            this.editor.stickerPagerAdapter = new StickerPagerAdapter(this.editor.getSupportFragmentManager(), EditorState.stickerCategories);
            this.editor.viewPager.setAdapter(this.editor.stickerPagerAdapter);
            // Must follow setAdapter, because setupWithViewPager builds its tabs from the pager's
            // current adapter.
            this.editor.tabLayout.setupWithViewPager(this.editor.viewPager);
            // The emoji panel is shown only after the tabs exist, so it never appears empty.
            this.editor.emojiLayout.setVisibility(View.VISIBLE);
        }

    }
}
