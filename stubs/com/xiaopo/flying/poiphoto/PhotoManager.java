// Stand-in for the PoiPhoto picker library (com.xiaopo.flying.poiphoto), which no registry serves:
// reads the device's images from MediaStore.
package com.xiaopo.flying.poiphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoManager {
    private final ContentResolver contentResolver;

    public PhotoManager(Context context) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
    }

    /** Every image MediaStore lists, in the order it gives them; an unavailable store gives none. */
    public List<Photo> getAllPhoto() {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return photos;
        }
        try {
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                if (path != null) {
                    photos.add(new Photo(path));
                }
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
