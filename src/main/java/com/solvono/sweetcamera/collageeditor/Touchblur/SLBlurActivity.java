package com.solvono.sweetcamera.collageeditor.Touchblur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;

import app.blur.ApplyBlurClickListener;
import app.blur.BlurTouchListener;
import app.blur.CancelClickListener;
import app.segment.EditorState;

/**
 * Blur by brushing: the finger blurs what it paints over; the seek bar lifts the brush above the
 * finger and a magnifier shows what is under it. "Apply" hands the blurred picture to the photo
 * editor, as the other feature screens do. The views are static: the blur listeners reach them so.
 */
public class SLBlurActivity extends AppCompatActivity {
    public static TouchImageView blurImageView;
    /** The magnifier, shown while a stroke is painted. */
    public static ImageView blurOverlay;
    /** Brush offset above the finger, 3 px a step. */
    public static SeekBar blurSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slblur);
        blurImageView = findViewById(R.id.blurImageView);
        blurOverlay = findViewById(R.id.blurOverlay);
        blurSeekBar = findViewById(R.id.blurSeekBar);
        blurImageView.setOnTouchListener(new BlurTouchListener(blurImageView));
        // The menu put the picked photo there.
        blurImageView.setPicture(EditorState.getInstance().bitmap);

        final Button moveButton = findViewById(R.id.btnBlurMove);
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Move (1) pans with one finger; pressed again it goes back to the brush (0).
                boolean moving = blurImageView.mode == 1 || blurImageView.mode == 3;
                blurImageView.mode = moving ? 0 : 1;
                moveButton.setText(moving ? "Move" : "Blur");
            }
        });
        findViewById(R.id.btnBlurApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SLBlurActivity.this)
                        .setTitle("Apply blur?")
                        .setMessage("The blurred picture goes on to the editor.")
                        .setPositiveButton("Apply", new ApplyBlurClickListener(SLBlurActivity.this))
                        .setNegativeButton("Cancel", new CancelClickListener(SLBlurActivity.this))
                        .show();
            }
        });
    }

    /** Hands the blurred picture to the photo editor (the view is reset afterwards by the caller). */
    public void saveBlur() {
        EditorState.getInstance().bitmap = blurImageView.composeBlur();
        startActivity(new Intent(this, Bird_ActivityEditor.class));
    }
}
