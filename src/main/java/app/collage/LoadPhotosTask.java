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
        // The result must be a List, or this cast throws.
        List datas = (List) result;
        super.onPostExecute(datas);
        PhotoAdapter photoAdapter = activity.photoAdapter;
        photoAdapter.photos = datas;
        photoAdapter.selectedPhotoPaths.clear();
        photoAdapter.notifyDataSetChanged();
    }
}
