package com.solvono.sweetcamera.collageeditor.Customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

/**
 * A seek bar that marks some progress values with a small drawable on its track (the text
 * editor's shadow bar marks the borders between its four shadow directions).
 */
public class DottedSeekbar extends AppCompatSeekBar {
    public int[] dots = new int[0];
    public Drawable dotsDrawable;

    public DottedSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The progress values to mark. */
    public void setDots(int[] dots) {
        this.dots = dots;
        invalidate();
    }

    /** The drawable drawn at each marked value. */
    public void setDotsDrawable(int resId) {
        dotsDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotsDrawable == null || getMax() <= 0) {
            return;
        }
        // A thin upright mark, half the bar's height, centred on the track at each value.
        float density = getResources().getDisplayMetrics().density;
        int halfWidth = Math.round(1.5f * density);
        int halfHeight = getHeight() / 4;
        int centerY = getHeight() / 2;
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int dot : dots) {
            int x = getPaddingLeft() + Math.round(trackWidth * dot / (float) getMax());
            dotsDrawable.setBounds(x - halfWidth, centerY - halfHeight, x + halfWidth, centerY + halfHeight);
            dotsDrawable.draw(canvas);
        }
    }
}
