// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves: a
// wheel of colour dots (hue around, saturation outwards); touching it picks the dot under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /** Wheel styles; this stand-in draws the flower (dots growing outwards) only. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Number of rings of dots from the centre outwards. */
    private int density = 10;
    private float hue;
    private float saturation;
    private float lightness = 1f;
    private int alpha = 255;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /** Selects the given colour: its hue and saturation on the wheel, its value and alpha on the sliders. */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
    }

    public float getLightness() {
        return lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
        notifyListeners();
    }

    public int getAlphaValue() {
        return alpha;
    }

    public void setAlphaValue(int alpha) {
        this.alpha = alpha;
        invalidate();
        notifyListeners();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, lightness});
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    private void notifyListeners() {
        for (OnColorChangedListener listener : listeners) {
            listener.onColorChanged(getSelectedColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square as wide as allowed (300dp when the parent sets no limit).
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /** Step between rings, in pixels. */
    private float ringStep() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    /** Dots in ring i: one in the centre, then about as many as fit around the ring. */
    private static int dotsInRing(int ring) {
        return ring == 0 ? 1 : (int) Math.round(2 * Math.PI * ring);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = ringStep();
        for (int ring = 0; ring < density; ring++) {
            float fraction = ring / (float) (density - 1);
            int dots = dotsInRing(ring);
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                dotPaint.setColor(Color.HSVToColor(alpha, new float[]{(float) Math.toDegrees(angle), fraction, lightness}));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * ring * step), cy + (float) (Math.sin(angle) * ring * step),
                        step * (0.25f + 0.2f * fraction), dotPaint);
            }
        }
        // Ring around the chosen colour, dark on light colours and light on dark ones.
        double angle = Math.toRadians(hue);
        float r = saturation * (density - 1) * step;
        markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (Math.cos(angle) * r), cy + (float) (Math.sin(angle) * r), step * 0.5f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The dot nearest the finger: the nearest ring, then the nearest dot on it.
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
            int dots = dotsInRing(ring);
            double angle = Math.atan2(dy, dx);
            if (angle < 0) angle += 2 * Math.PI;
            int dot = (int) Math.round(angle / (2 * Math.PI) * dots) % dots;
            hue = (float) Math.toDegrees(2 * Math.PI * dot / dots);
            saturation = ring / (float) (density - 1);
            invalidate();
            notifyListeners();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
