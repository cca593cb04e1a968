/*
 * Draws an overlay on top of the view's image that depends on the integer mode: 0 draws nothing
 * extra, 1 a filled white handle, 2 a white ring with cross lines at a fixed height, and 3 a
 * yellow path plus a yellow ring with cross lines. Sizes and positions are set in dp in the
 * constructor. centerX, centerY and offsetY place the marks, and onDraw reads them together with
 * path on each redraw.
 */
package com.solvono.sweetcamera.collageeditor.Bird_Touchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.solvono.sweetcamera.collageeditor.R;

public class BrushView extends ImageView {

    /*mode of controlView   0-clear   1-draw point  2-draw white ring with cross lines  3-draw path and yellow ring with cross lines*/

    public int mode;
    public int modeDot;
    public int modeRing;
    public int modeCross;
    public float radius,dotRadius,handleRadius;
    public final float ringOffsetY;
    public float centerX,centerY, offsetY;
    /**
     * Truncated to a whole number, so a display density of 2.75 scales everything by 2.
     */
    public int density;
    public Path path = new Path();
    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density =  (int)displayMetrics.density;

        // With density 2: center (332, 400), radius 66, offsetY 200 and ringOffsetY 132.
        centerX         = 166*density;
        centerY         = 200*density;
        radius          = 33*density;
        offsetY         = 100*density;
        dotRadius       = 3*density;
        ringOffsetY     = 66*density;
        // The filled handle has the same size as the ring.
        handleRadius    = radius;

        modeDot    = 1;
        modeCross  = 3;

        modeRing = 2;
        mode = modeDot;
    }
    public int getMode() {
        return this.mode;
    }
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        canvas.save();

        canvas.restore();

        if ( mode == 0 ) {
            canvas.drawColor(Color.TRANSPARENT);

        } else {


            //**********draw path of mode 3 ***/**/
            if (mode == modeCross) {

                // In cross mode the path is stroked 3 dp wide in yellow, under the ring drawn
                // further down.
                Paint brush = new Paint();
                brush.setColor(Color.YELLOW);
                brush.setStrokeWidth(3 * density);
                brush.setStyle(Paint.Style.STROKE);

                canvas.drawPath(path, brush);
            }

            //********* draw dot ***********/
            Paint tempPaint = null;
            // Marks the touch point itself. In dot mode with offsetY 0 it is skipped, because the
            // handle would cover it.
            if (offsetY > 0 || mode == modeRing) {
                tempPaint = new Paint();

                tempPaint.setColor(getResources().getColor(R.color.white));
                tempPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, dotRadius, tempPaint);
            }

            //********* draw handle ***********/
            if (mode == modeDot) {
                tempPaint = new Paint();
                tempPaint.setColor(getResources().getColor(R.color.white));
                tempPaint.setAntiAlias(true);
                // The handle sits offsetY above the point. With density 2 it is centered at y 200
                // for a point at y 400.
                canvas.drawCircle(centerX, centerY - offsetY, handleRadius, tempPaint);
            }
            //********* draw ring & cross lines ***********/
            else if (mode == modeCross) {
                tempPaint = new Paint();
                tempPaint.setColor(Color.YELLOW);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setStrokeWidth(4 * density);
                tempPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY - offsetY, radius, tempPaint);
                tempPaint.setStrokeWidth(1 * density);
                // Horizontal and vertical lines each span the ring's diameter and cross at its
                // center.
                canvas.drawLine(centerX - radius, centerY - offsetY, centerX + radius, centerY - offsetY, tempPaint);
                canvas.drawLine(centerX, centerY - radius - offsetY, centerX, centerY + radius - offsetY, tempPaint);
            } else if (mode == modeRing) {
                tempPaint = new Paint();
                tempPaint.setColor(getResources().getColor(R.color.white));
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setStrokeWidth(4 * density);
                tempPaint.setAntiAlias(true);
                // Ring mode ignores offsetY and always uses the fixed ringOffsetY.
                canvas.drawCircle(centerX, centerY - ringOffsetY, radius, tempPaint);
                tempPaint.setStrokeWidth(1 * density);
                canvas.drawLine(centerX - radius, centerY - ringOffsetY, centerX + radius, centerY - ringOffsetY, tempPaint);
                canvas.drawLine(centerX, centerY - radius - ringOffsetY, centerX, centerY + radius - ringOffsetY, tempPaint);
            }
        }
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
}
