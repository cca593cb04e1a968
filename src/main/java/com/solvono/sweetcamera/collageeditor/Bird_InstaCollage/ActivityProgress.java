package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.solvono.sweetcamera.collageeditor.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

import app.collage.BackClickListener;
import app.collage.CollageLoadCallback;
import app.collage.ColorPickListener;
import app.collage.DegreeListener;
import app.collage.EditorStartClickListener;
import app.collage.PieceSelectListener;
import app.collage.layout.OnePieceLayout;
import app.collage.layout.ThreePieceLayout;
import app.collage.layout.TwoPieceLayout;
import app.collage.presets.PresetLayout;

/**
 * Collage editing: draws the photos picked on ActivityCollage into the chosen layout. The user
 * selects and drags pieces, turns the selected one with the degree bar, picks the background colour,
 * and goes on to the photo editor with "Next".
 */
public class ActivityProgress extends AppCompatActivity {
    /** The picked photos' paths (extra "photo_path"). */
    public ArrayList<String> photoPaths;
    /** The layout rebuilt from the extras "type", "piece_size" and "theme_id". */
    public PuzzleLayout puzzleLayout;
    /** The collage view. */
    public PuzzleView puzzleView;
    /** Picasso holds its targets weakly; this keeps each until its photo arrives. */
    public List<Target> pendingTargets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        photoPaths = getIntent().getStringArrayListExtra("photo_path");
        puzzleLayout = createLayout(getIntent().getIntExtra("type", 0), getIntent().getIntExtra("piece_size", 0),
                getIntent().getIntExtra("theme_id", 0));

        puzzleView = findViewById(R.id.puzzle_view);
        puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        // The gaps between pieces show the background colour.
        puzzleView.setPiecePadding(6 * getResources().getDisplayMetrics().density);
        puzzleView.setOnPieceSelectedListener(new PieceSelectListener(this));

        ((DegreeSeekBar) findViewById(R.id.degree_seek_bar)).setDegreeChangeListener(new DegreeListener(this));
        ((ColorSeekBar) findViewById(R.id.color_seek_bar)).setOnColorChangeListener(new ColorPickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new EditorStartClickListener(this));

        loadPhotos();
    }

    /**
     * Type 0 is a slanted layout (only one to three photos have them), any other a straight one;
     * the theme picks the variant.
     */
    private static PuzzleLayout createLayout(int type, int pieceSize, int themeId) {
        if (type == 0 && pieceSize == 1) {
            return new OnePieceLayout(themeId);
        } else if (type == 0 && pieceSize == 2) {
            return new TwoPieceLayout(themeId);
        } else if (type == 0 && pieceSize == 3) {
            return new ThreePieceLayout(themeId);
        }
        return new PresetLayout(pieceSize, themeId);
    }

    /**
     * Decodes each photo the layout has room for, at most screen-wide; CollageLoadCallback puts
     * them into the view once all have arrived, repeating them when the layout has more areas.
     */
    private void loadPhotos() {
        int count = Math.min(photoPaths.size(), puzzleLayout.getAreaCount());
        int size = getResources().getDisplayMetrics().widthPixels;
        ArrayList<Bitmap> loaded = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CollageLoadCallback target = new CollageLoadCallback(this, loaded, count);
            pendingTargets.add(target);
            Picasso.with(this).load("file:///" + photoPaths.get(i)).resize(size, size).centerInside()
                    .config(Bitmap.Config.RGB_565).into(target);
        }
    }
}
