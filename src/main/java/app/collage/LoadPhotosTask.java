/*
 * Hooks the collage screen into the completion of GetAllPhotoTask. The superclass's onPostExecute
 * runs first, and then the result list replaces photoAdapter.photos by reference. Only
 * selectedPhotoPaths is cleared here; selectedPhotos is left as it was.
 */
package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import java.util.List;

import com.xiaopo.flying.poiphoto.GetAllPhotoTask;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

/**
 * Passes the loaded list to the activity's photoAdapter, clears its selected paths, then refreshes.
 */
public class LoadPhotosTask extends GetAllPhotoTask {

    public final ActivityCollage activity;

    public LoadPhotosTask(ActivityCollage activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(List result) {
        super.onPostExecute(result);
        PhotoAdapter photoAdapter = activity.photoAdapter;
        photoAdapter.photos = result;
        photoAdapter.selectedPhotoPaths.clear();
        photoAdapter.notifyDataSetChanged();
    }
}
