package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import java.util.List;

import i.m.a.a.e.i.f;

/**
 * Passes the loaded list to the activity's photoAdapter, clears its j collection, then refreshes.
 */
public class LoadPhotosTask extends i.m.a.a.a {

    public final ActivityCollage activity;

    public LoadPhotosTask(ActivityCollage activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result must be a List, or this cast throws.
        List datas = (List) result;
        super.onPostExecute(datas);
        f photoAdapter = activity.photoAdapter;
        photoAdapter.d = datas;
        photoAdapter.j.clear();
        photoAdapter.notifyDataSetChanged();
    }
}
