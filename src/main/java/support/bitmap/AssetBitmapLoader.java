package support.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures shipped under assets/ (drip and background styles, the b1.png frame).
 */
public class AssetBitmapLoader {

    /** The bitmap at path (relative to assets/), or null when it can't be read. */
    public static Bitmap fromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // BitmapFactory also gives null for data that is not a picture, so callers see null
            // for either failure.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
