// Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves: a gallery pick
// as an RxJava Observable of the picked Uri.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxImageConverters {
    /** Decodes the image behind the Uri; the Observable fails when it can't be read. */
    public static Observable<Bitmap> uriToBitmap(final Context context, final Uri uri) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) throw new java.io.IOException("Not an image: " + uri);
                    return bitmap;
                }
            }
        });
    }
}
