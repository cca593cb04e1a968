// Stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar), which no registry
// serves: a horizontal bar of hues; touching it picks the colour under the finger.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    /** The bar runs through these colours from left to right. */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private int position;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * XML attributes reach only View here. The library reads its own attributes, such as the bar's
     * colours and its maximum position, while this stub always uses COLORS and a range of 0 to
     * 100.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a bar position from 0 to 100, blended between the two nearest stops. */
    private static int colorAt(int position) {
        float f = position / (float) MAX_POSITION * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(0, 0, Math.max(w, 1), 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() / 3f, bottom = getHeight() * 2 / 3f;
        canvas.drawRect(0, top, getWidth(), bottom, barPaint);
        float x = getWidth() * position / (float) MAX_POSITION;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        position = Math.max(0, Math.min(MAX_POSITION, Math.round(event.getX() / getWidth() * MAX_POSITION)));
        invalidate();
        // This stub has no alpha bar, so it always reports the alpha position as 255. The library
        // passes the position of its own alpha bar instead.
        if (listener != null) listener.onColorChangeListener(position, 255, colorAt(position));
        return true;
    }
}
