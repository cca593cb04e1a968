package app.collage.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.collage.text.ThumbnailFragment;
import app.glitch.model.CollageItem;

import java.util.ArrayList;

/**
 * One tab per background category in the background editor: page i is a ThumbnailFragment over
 * the whole list with argument "position" = i, titled with the category name (TabLayout reads the
 * titles).
 */
public class EditorPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<CollageItem> categories;

    public EditorPagerAdapter(FragmentManager fm, ArrayList<CollageItem> categories) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        ThumbnailFragment fragment = new ThumbnailFragment(categories);
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }
}
