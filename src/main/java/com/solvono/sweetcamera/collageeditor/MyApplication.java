/*
 * An Application holding a static self-reference, set once in onCreate, plus default sizes of 100
 * and slots for an image path and a bitmap.
 */
package com.solvono.sweetcamera.collageeditor;

import android.app.Application;
import android.graphics.Bitmap;

public class MyApplication extends Application {
    public static int defaultWidth = 100;
    public static int defaultHeight = 100;
    public static MyApplication instance = null;
    public String imagePath = "";
    public Bitmap bitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) instance = this;
    }
}
