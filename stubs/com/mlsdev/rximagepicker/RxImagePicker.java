// Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves: a gallery pick
// as an RxJava Observable of the picked Uri.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxImagePicker {
    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /** On subscription, opens the system picker; emits the picked Uri, or completes on cancel. */
    public Observable<Uri> requestImage(Sources source) {
        // The source argument is ignored and the gallery always opens, unlike the library, which
        // also opens the camera.
        return Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) {
                HiddenActivity.emitter = emitter;
                Intent intent = new Intent(context, HiddenActivity.class);
                if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
