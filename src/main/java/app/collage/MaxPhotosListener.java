/*
 * Shows a short toast on the collage screen when PhotoAdapter reports that the selection limit was
 * hit. The count of nine appears only in the toast text and is not checked here.
 */
package app.collage;

import android.widget.Toast;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

public class MaxPhotosListener implements PhotoAdapter.OnSelectedMaxListener {

    public final ActivityCollage activity;

    public MaxPhotosListener(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedMax() {
        Toast.makeText(activity, "Maximum 9 images allow.", Toast.LENGTH_SHORT).show();
    }

}
