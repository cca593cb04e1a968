package app.collage;

import android.widget.Toast;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import i.m.a.a.e.i.f;

/**
 * Only shows a short toast. Its text states the limit as nine images.
 */
public class MaxPhotosListener implements f.c {

    public final ActivityCollage activity;

    public MaxPhotosListener(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Toast.makeText(activity, "Maximum 9 images allow.", Toast.LENGTH_SHORT).show();
    }

}
