/*
 * Receives the sticker-load result from EditorState for the sticker category screen. On success it
 * builds a pager over the loaded categories and binds it to the screen's view pager and tabs; on
 * failure the screen is left as it is.
 */
package app.collage.listeners;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityStickerCategory;

import app.glitch.adapter.StickerPagerAdapter;
import app.segment.EditorState;
import app.segment.EditorState.EditorCallback;

public class StickerCategoryListener implements EditorCallback {

    public final ActivityStickerCategory category;

    public StickerCategoryListener(ActivityStickerCategory category) {
        this.category = category;
    }

    @Override
    public void onResult(boolean failed) {
        // The returned instances are not used; the categories are read from a static field below.
        EditorState.getInstance();
        EditorState.getInstance();
        if (!failed) {
            this.category.adapter = new StickerPagerAdapter(this.category.getSupportFragmentManager(), EditorState.stickerCategories);
            this.category.viewPager.setAdapter(this.category.adapter);
            // Must come after setAdapter, since the tabs are built from the pager's current
            // adapter.
            this.category.tabLayout.setupWithViewPager(this.category.viewPager);
        }

    }
}
