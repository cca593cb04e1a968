package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;
import com.google.android.material.snackbar.Snackbar;

import i.m.a.b.g_2;
import i.m.a.b.i_2;

public class PieceSelectListener implements i_2.d {
    public final ActivityProgress activity;

    public PieceSelectListener(ActivityProgress activity) {
        this.activity = activity;
    }

    public void a(g_2 piece, int position) {
        // -1 is Snackbar.LENGTH_SHORT. The piece argument is unused; only the position is shown.
        Snackbar.make(this.activity.screenWidth, "Piece " + position + " selected", -1).show();
    }
}
