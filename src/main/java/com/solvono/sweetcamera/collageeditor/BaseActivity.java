/*
 * Base screen holding a non-cancelable please-wait ProgressDialog, the MyApplication instance, and
 * a hook for denied permissions. The dialog is created in onCreate, so dismissProgressDialog has
 * nothing to dismiss before that. app is copied from the static MyApplication.instance. Permission
 * results for request code 12 call permissionCallback.onPermissionsDenied when any permission was
 * refused.
 */
package com.solvono.sweetcamera.collageeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.glitch.callback.ActivityCallback;
import app.glitch.callback.PermissionCallback;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements ActivityCallback {
    /**
     * Never assigned here; while it is null, a denial is ignored.
     */
    public PermissionCallback permissionCallback;
    public MyApplication app;

    public ProgressDialog progressDialog;

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Runs cancel and then dismiss. The isShowing check makes the method do nothing when
            // the dialog is not showing.
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(BaseActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        app = MyApplication.instance;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = true;
        switch (requestCode) {
            case 12:
                if (grantResults.length > 0) {
                    // Example: {GRANTED, DENIED} clears allGranted, so the callback runs. An empty
                    // array skips this check and calls nothing.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                    if (allGranted) {
                        return;
                    }
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionsDenied();
                    }
                }
                break;
        }
    }

    @Override
    public void onStateChange(int newState) {

    }
}
