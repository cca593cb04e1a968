/*
 * Undoes one photo selection: it removes the photo's cached bitmap, its path and its list entry,
 * then rebuilds the puzzleAdapter's layouts for the smaller count.
 */
package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.xiaopo.flying.poiphoto.datatype.Photo;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

import app.puzzle.util.PuzzleLayouts;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

public class PhotoRemoveListener implements PhotoAdapter.OnPhotoUnSelectedListener {

    public final ActivityCollage activity;

    public PhotoRemoveListener(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoUnSelected(Photo photo, int i) {
        // bitmapCache.remove returns the bitmap stored under the path, and bitmaps then removes
        // that object by equality.
        activity.bitmaps.remove(activity.bitmapCache.remove(photo.getPath()));
        activity.photoPaths.remove(photo.getPath());
        PuzzleAdapter puzzleAdapter = activity.puzzleAdapter;
        // Only the PuzzleLayouts list is used here, without the extra one-to-three-piece layouts
        // that LayoutRunnable adds in front.
        List<PuzzleLayout> puzzleLayouts = PuzzleLayouts.getPuzzleLayouts(activity.bitmaps.size());
        puzzleAdapter.layouts = puzzleLayouts;
        puzzleAdapter.bitmaps = activity.bitmaps;
        puzzleAdapter.notifyDataSetChanged();
    }

}
