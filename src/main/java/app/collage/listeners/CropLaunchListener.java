/*
 * Runs after the media scanner has indexed the downloaded image. It then opens the uCrop activity,
 * with the scanned content URI as input and destination.jpg in the cache directory as output.
 */
package app.collage.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityListofBackground;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class CropLaunchListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ActivityListofBackground.ImageDownloadTask task;

    public CropLaunchListener(ActivityListofBackground.ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Uri imageUri = Uri.fromFile(new File(task.activity.getCacheDir(), "destination.jpg"));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // These are the extra keys uCrop reads for its input and output URIs; the callback's uri,
        // not its path, is used as the input.
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", imageUri);
        intent.setClass(task.activity, UCropActivity.class);
        intent.putExtras(bundle);
        // The crop result returns to the activity's onActivityResult under request code 69.
        task.activity.startActivityForResult(intent, 69);
    }
}
