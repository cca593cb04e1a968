package app.glitch.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.collage.text.ThumbnailTabFragment;
import app.glitch.model.CollageItem;

import java.util.ArrayList;

/**
 * One tab per sticker category: page i is a ThumbnailTabFragment over the whole list with
 * argument "position" = i, titled with the category name (TabLayout reads the titles).
 */
public class StickerPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<CollageItem> categories;

    public StickerPagerAdapter(FragmentManager fm, ArrayList<CollageItem> categories) {
        // Only the page on screen reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
    }

    /** The page fragment over the whole list; getItem tells it its position. */
    protected Fragment newPage() {
        return new ThumbnailTabFragment(categories);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = newPage();
        Bundle args = new Bundle();
        // A fresh Bundle per page. The adapter saves the arguments with the page's state.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // The list is held, not copied. After changing it, call notifyDataSetChanged so the tabs
        // follow.
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }
}
