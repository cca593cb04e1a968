// Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves: a gallery pick
// as an RxJava Observable of the picked Uri.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import io.reactivex.ObservableEmitter;

/** Asks the system for a gallery image and hands the answer to the waiting Observable. */
public class HiddenActivity extends Activity {
    static final int PICK = 1;
    static ObservableEmitter<android.net.Uri> emitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ObservableEmitter<android.net.Uri> pending = emitter;
        emitter = null;
        if (pending != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) pending.onNext(data.getData());
            pending.onComplete();
        }
        finish();
    }
}
