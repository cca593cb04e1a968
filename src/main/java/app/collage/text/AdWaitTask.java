package app.collage.text;

import android.content.Intent;
import android.util.Log;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polling task for PipFrameFragment that opens the editor once the interstitial is done. If no ad
 * was shown it opens the editor right away. If an ad is still on screen it does nothing and waits
 * for the next run.
 */
public class AdWaitTask extends TimerTask {
    public final PipFrameFragment fragment;
    public final Timer timer;
    public AdWaitTask(PipFrameFragment fragment, Timer timer)
    {
        this.fragment=fragment;
        this.timer=timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShown)
        {
            if (FB_Google_Intertitial.adDismissed )
            {
                Log.e("jjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed );
                // Both flags are cleared before the editor starts, so the next wait begins from a
                // clean state. The timer is cancelled so the editor is opened only once.
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                fragment.startActivity(new Intent(fragment.getActivity(), Bird_ActivityEditor.class));

            }
            else
            {
                Log.e("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
            }
        }
        else
        {
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();
            fragment.startActivity(new Intent(fragment.getActivity(), Bird_ActivityEditor.class));
        }
    }

}
