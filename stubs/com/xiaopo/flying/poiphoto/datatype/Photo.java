// Stand-in for the PoiPhoto picker library (com.xiaopo.flying.poiphoto), which no registry serves:
// one image of the device's photo list.
package com.xiaopo.flying.poiphoto.datatype;

public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    /** The image file's path on the device (MediaStore's DATA column). */
    public String getPath() {
        return path;
    }
}
