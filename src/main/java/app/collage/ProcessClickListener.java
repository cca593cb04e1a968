/*
 * Starts ActivityProgress with the chosen photo paths and layout details, then finishes the
 * collage screen so that back navigation does not return to it.
 */
package app.collage;

import android.content.Intent;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;

public class ProcessClickListener implements View.OnClickListener {

    public final ActivityCollage activity;

    public ProcessClickListener(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(activity, ActivityProgress.class);
            // photoPaths is passed as a string list under "photo_path", and its size also becomes
            // "piece_size", so both extras describe the same selection.
            intent.putStringArrayListExtra("photo_path", activity.photoPaths);
            int layoutType;
            // "type" is 0 for a SlantPuzzleLayout layout and 1 for anything else, including a null
            // puzzleLayout.
            if (ActivityCollage.puzzleLayout instanceof com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout) {
                layoutType = 0;
            } else {
                layoutType = 1;
            }
            intent.putExtra("type", layoutType);
            intent.putExtra("piece_size", activity.photoPaths.size());
            // "theme_id" takes the static ActivityCollage.puzzleHeight value as it is.
            intent.putExtra("theme_id", ActivityCollage.puzzleHeight);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            // Any exception while building the intent, starting the activity or finishing is
            // printed and otherwise ignored.
            e.printStackTrace();
        }
    }

}
