/*
 * Runnable that hands an image to the glitch editor. It stores the path and bitmap on the
 * application object taken from baseActivity, records the bitmap's size in MyApplication's static
 * defaultWidth and defaultHeight, and starts ActivityGlitch.
 */
package app.glitch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityGlitch;
import com.solvono.sweetcamera.collageeditor.BaseActivity;
import com.solvono.sweetcamera.collageeditor.MyApplication;

public class GlitchLauncher implements Runnable {
    public final BaseActivity baseActivity;
    public final String imagePath;
    public final Bitmap bitmap;
    public final Activity activity;

    public GlitchLauncher(BaseActivity baseActivity, String imagePath, Bitmap bitmap, Activity activity) {
        this.baseActivity = baseActivity;
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApplication application = baseActivity.app;
        // Set outside the try, so the path is stored even if a later step fails.
        application.imagePath = this.imagePath;
        try {
            application.bitmap = bitmap;
            // A null bitmap throws here after application.bitmap has already been set to null; the
            // catch logs it and no activity is started.
            MyApplication.defaultWidth = bitmap.getWidth();
            MyApplication.defaultHeight = bitmap.getHeight();
            Log.e("TAG", "width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());
            // The Intent is built with activity as its context, but it is started through
            // baseActivity.
            this.baseActivity.startActivity(new Intent(this.activity, ActivityGlitch.class));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "error: " + e.getMessage());
        }
    }
}
