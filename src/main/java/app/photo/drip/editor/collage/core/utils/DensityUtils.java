package app.photo.drip.editor.collage.core.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen's density; needs no Context, so it reads the system
 * resources.
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        // Rounded to the nearest pixel: 1 dp at density 2.625 gives 3 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
