/*
 * Implements PuzzleAdapter.SelectListener without adding any members, and the constructor ignores
 * the activity it receives.
 */
package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

public class EmptyCollageCallback implements PuzzleAdapter.SelectListener {

    public EmptyCollageCallback(ActivityCollage activity) {

    }

}
