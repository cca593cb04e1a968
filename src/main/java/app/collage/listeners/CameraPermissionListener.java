/*
 * Dialog button handler that asks the system for storage read, storage write and camera
 * permissions on behalf of the colour splash activity.
 */
package app.collage.listeners;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityColorSplash;

public class CameraPermissionListener implements DialogInterface.OnClickListener {

    public final Bird_ActivityColorSplash activity;

    public CameraPermissionListener(Bird_ActivityColorSplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Runtime permission requests only exist from API 23; on older releases the click does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(activity.TAG, "requesting camera permission");
            String[] permissions = new String[3];
            permissions[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
            permissions[1] = "android.permission.READ_EXTERNAL_STORAGE";
            permissions[2] = "android.permission.CAMERA";
            // The user's answer comes back to the activity's onRequestPermissionsResult tagged
            // with request code 788.
            activity.requestPermissions(permissions, 788);
        }
    }
}
