package app.collage.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.collage.text.ThumbnailFragment;
import app.glitch.adapter.StickerPagerAdapter;
import app.glitch.model.CollageItem;

import java.util.ArrayList;

/**
 * One tab per background category in the background editor: the sticker pager's tabs, with
 * ThumbnailFragment pages.
 */
public class EditorPagerAdapter extends StickerPagerAdapter {

    public EditorPagerAdapter(FragmentManager fm, ArrayList<CollageItem> categories) {
        super(fm, categories);
    }

    @Override
    protected Fragment newPage() {
        // Each call builds a fresh ThumbnailFragment from the whole categories list.
        return new ThumbnailFragment(categories);
    }
}
