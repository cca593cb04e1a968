/*
 * Click handler for the home screen's no-internet dialog. With no connection it shows a short
 * toast and leaves the dialog open; once connected, it dismisses the dialog.
 */
package app.collage.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.solvono.sweetcamera.collageeditor.Activity.Bits_HomeActivity;

public class InternetCheckClickListener implements View.OnClickListener {

    /**
     * Context used both for the connectivity check and for showing the toast.
     */
    public final Activity activity;

    public InternetCheckClickListener(Bits_HomeActivity homeActivity, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Bits_HomeActivity.isNetworkConnected(activity)) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // noInternetDialog is a static field on the home activity, so this closes whichever
            // dialog is stored there now.
            Bits_HomeActivity.noInternetDialog.dismiss();
        }
    }
}
