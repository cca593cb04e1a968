/*
 * Connects photo selection in PhotoAdapter to the collage activity's handler and to Picasso. It
 * produces no result itself, and the fetched image is not handed to any target here.
 */
package app.collage;

import android.os.Message;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.xiaopo.flying.poiphoto.datatype.Photo;

import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

/**
 * On each pick, sends message 120 with the photo path to the handler, then starts a Picasso fetch of that
 * file.
 */
public class PhotoAddListener implements PhotoAdapter.OnPhotoSelectedListener {

    public final ActivityCollage activity;

    public PhotoAddListener(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(Photo photo, int i) {
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 120;
        message.obj = photo.getPath();
        activity.handler.sendMessage(message);
        RequestCreator requestCreator = Picasso.with(activity)
                .load("file:///" + photo.getPath());
        int screenWidth = activity.screenWidth;
        // Bounds the decoded image to a screenWidth by screenWidth square; centerInside scales it
        // to fit inside that square without cropping.
        requestCreator.resize(screenWidth, screenWidth);
        requestCreator.centerInside();
        // NO_CACHE skips both reading from and writing to Picasso's memory cache for this request.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.fetch();
    }

}
