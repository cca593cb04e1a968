// Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves: a gallery pick
// as an RxJava Observable of the picked Uri.
package com.mlsdev.rximagepicker;

/** Where the image comes from; the app picks from the gallery only. */
public enum Sources {
    /**
     * Only GALLERY exists here; the library also has CAMERA.
     */
    GALLERY
}
