/*
 * Dialog button handler that opens the system picker for images in external media storage.
 */
package app.collage.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class GalleryPickListener implements DialogInterface.OnClickListener {


    public final Bird_ActivityColorSplash activity;

    public GalleryPickListener(Bird_ActivityColorSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The chosen image comes back to the activity's onActivityResult under request code 1.
        activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
