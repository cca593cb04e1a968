/*
 * Shows the splash layout for two seconds, then opens Bird_ActivityCustomAd and closes itself.
 * onCreate first initialises the Audience Network SDK and registers a test device. A background
 * thread then sleeps 2000 ms and posts the switch back to the main thread.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.solvono.sweetcamera.collageeditor.R;

public class ActivitySplash extends AppCompatActivity {

    public Context context;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.splash_screen);
        context = this;
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("TEST_DEVICE_ID_HASH");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the main thread free to draw the splash.
                    Thread.sleep(2000);
                    // Starting activities belongs on the main thread, so the switch is posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Left with back during the wait: the app stays closed.
                            if (isFinishing()) {
                                return;
                            }
                            startActivity(new Intent(context, Bird_ActivityCustomAd.class));
                            // Finishing removes the splash, so back from the next screen does not
                            // return here.
                            finish();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });

        thread.start();


    }
}
