package app.collage;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * Shared editor resources: the text colours, the fonts under assets/fonts, the shape and frame
 * drawables the editor fills.
 */
public class EditorAssets {
    public static EditorAssets instance;

    /**
     * Opaque ARGB colour ints with alpha FF, for example 0xFFFFFFFF white and 0xFF000000 black.
     */
    public static int[] colors = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    public Drawable[] shapeDrawables;
    public Drawable[] filterDrawables;

    /**
     * Created on the first call and reused on every later call.
     */
    public static EditorAssets getInstance() {
        if (instance == null) {
            instance = new EditorAssets();
        }
        return instance;
    }

    /** The names of the font files under assets/fonts; none when the folder can't be read. */
    public String[] getFontNames(Context context) {
        try {
            // list returns bare names directly under fonts, with no folder prefix, so users
            // prepend "fonts/".
            return context.getAssets().list("fonts");
        } catch (IOException e) {
            return new String[0];
        }
    }
}
