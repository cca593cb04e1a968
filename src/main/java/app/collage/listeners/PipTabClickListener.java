/*
 * Per-item click handler for the activity's PipAdapter. It remembers the item's position and, on
 * click, creates a PipFrameFragment with that position in its arguments, stores it as the
 * activity's currentFragment, and swaps it into the flPip container.
 */
package app.collage.listeners;

import android.os.Bundle;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.ActivityPipCamera;
import com.solvono.sweetcamera.collageeditor.R;

import app.collage.text.PipFrameFragment;

public class PipTabClickListener implements View.OnClickListener {
    public final ActivityPipCamera.PipAdapter owner;
    public final int position;

    public PipTabClickListener(ActivityPipCamera.PipAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        owner.activity.currentFragment = new PipFrameFragment();
        // Shows the fragment for the chosen position in the flPip container
        androidx.fragment.app.FragmentManager fragmentManager = owner.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Arguments are set before the transaction is committed, so the fragment can read
        // "position" once it is created.
        owner.activity.currentFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flPip, owner.activity.currentFragment);
        // commit() schedules the replace rather than running it at once, and every click builds a
        // new fragment instead of reusing the one in currentFragment.
        fragmentTransaction.commit();
    }
}
