/*
 * On API 23 and above, a tap asks the color splash screen for write and read storage permission
 * with request code 787. On older versions, where these permissions are granted at install, it
 * calls pickPhoto directly.
 */
package app.collage.listeners;

import android.os.Build;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class ReadStoragePermissionListener implements View.OnClickListener {
    public final Bird_ActivityColorSplash splash;

    public ReadStoragePermissionListener(Bird_ActivityColorSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            splash.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 787);
        } else {
            splash.pickPhoto();
        }
    }
}
