// Stand-in for the PoiPhoto picker library (com.xiaopo.flying.poiphoto), which no registry serves:
// lists the device's photos off the main thread; subclasses take the list in onPostExecute.
package com.xiaopo.flying.poiphoto;

import android.os.AsyncTask;

import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.util.List;

public class GetAllPhotoTask extends AsyncTask<PhotoManager, Integer, List<Photo>> {

    @Override
    protected List<Photo> doInBackground(PhotoManager... params) {
        return params[0].getAllPhoto();
    }
}
