package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal degree ruler: dragging it sideways turns the value, one degree per tick, within
 * the set range. The ruler scrolls under a fixed centre mark that shows the current value.
 */
public class DegreeSeekBar extends View {

    /**
     * Told each time the value changes while the ruler is dragged. The method does nothing by
     * default, so an implementation that only keeps state still compiles.
     */
    public interface DegreeChangeListener {
        default void onScroll(int currentDegrees) {
        }
    }

    /** Pixels between two ticks, that is per degree. */
    private final float tickSpacing;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DegreeChangeListener degreeChangeListener;
    private final int minDegrees = -180;
    private final int maxDegrees = 180;
    private int currentDegrees;
    /** Drag distance not yet turned into whole degrees. */
    private float pending;
    private float lastX;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickSpacing = 6 * density;
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(density);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDegreeChangeListener(DegreeChangeListener degreeChangeListener) {
        this.degreeChangeListener = degreeChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() * 0.65f;
        int visible = (int) (centerX / tickSpacing) + 1;
        for (int i = -visible; i <= visible; i++) {
            int degree = currentDegrees + i;
            if (degree < minDegrees || degree > maxDegrees) {
                continue;
            }
            float x = centerX + i * tickSpacing;
            // Every fifth degree gets a longer tick.
            float half = degree % 5 == 0 ? getHeight() * 0.2f : getHeight() * 0.1f;
            canvas.drawLine(x, centerY - half, x, centerY + half, tickPaint);
        }
        canvas.drawLine(centerX, getHeight() * 0.35f, centerX, getHeight(), markPaint);
        canvas.drawText(currentDegrees + "\u00B0", centerX, getHeight() * 0.3f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                pending = 0f;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging to the left brings higher degrees under the centre mark.
                pending += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (pending / tickSpacing);
                if (steps != 0) {
                    pending -= steps * tickSpacing;
                    int degrees = Math.max(minDegrees, Math.min(maxDegrees, currentDegrees + steps));
                    if (degrees != currentDegrees) {
                        currentDegrees = degrees;
                        invalidate();
                        if (degreeChangeListener != null) {
                            degreeChangeListener.onScroll(currentDegrees);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
