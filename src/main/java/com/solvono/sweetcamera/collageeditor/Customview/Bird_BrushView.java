/*
 * Draws overlays for an image-editing view on top of its image. When circleMode is set, it draws
 * only a red outline circle at circleX and circleY, and only if showCircle is true. Otherwise mode
 * 0 adds nothing, while modeFrame (6) draws a centered preview box with a checker bitmap clipped
 * to a circle. A cursor square at the top-left then magnifies baseBitmap and cursorBitmap through
 * matrix and translation. The fields are public and onDraw reads them on each redraw.
 */
package com.solvono.sweetcamera.collageeditor.Customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.solvono.sweetcamera.collageeditor.R;

public class Bird_BrushView extends ImageView {
    public Bitmap baseBitmap;
    public Bitmap cursorBitmap;
    public int alpha = 20;
    /**
     * Starts at 5, which draws neither the frame box nor the mode-0 case, so only the cursor can
     * show.
     */
    public int mode = 5;
    public int modeFrame = 6;
    public DisplayMetrics metrics;
    public Bitmap checkBitmap;
    public boolean initialized;
    /**
     * boxSize, circleX, circleY, cursorSize and circleRadius are computed before density is
     * clamped to 1 below. Only later uses, such as stroke widths, see the clamped value.
     */
    public float density;
    public boolean drawing;
    public int circleAlpha = 200;
    public float circleX;
    public float circleY;
    public boolean circleMode;
    public float circleRadius;
    public boolean showCursor;
    public boolean showCircle;
    public int offsetY;
    public int cursorSize;
    public PointF translation;
    public Matrix matrix;
    public int boxSize;

    public Bird_BrushView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.metrics = getResources().getDisplayMetrics();
        this.checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check4);
        this.density = this.metrics.density;
        // With density 2, boxSize and cursorSize are 250 and circleRadius is 70.
        boxSize= (int) (125 * this.density);
        circleX = 166 * this.density;
        circleY = 200 * this.density;
        this.initialized = false;
        this.offsetY = 0;
        this.cursorSize = (int) (125.0f * this.density);
        this.circleRadius = this.density * 35.0f;
        if (this.density < 1.0f) {
            this.density = 1.0f;
        }
        this.matrix = new Matrix();
        this.translation = new PointF();
    }

    public void setMode(int n) {
        this.mode = n;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.circleMode) {
            if (this.mode == 0) {
                canvas.drawColor(Color.TRANSPARENT);
            } else {
                if (this.mode == this.modeFrame) {

                    // The box is centered on the canvas. For a 1080x1920 canvas with boxSize 250,
                    // left is 415, top is 835, and the black square reaches 675, 1095.
                    int left = canvas.getWidth() / 2 - boxSize/2;
                    int top = canvas.getHeight() / 2 - boxSize/2;

                    Paint paint = new Paint();
                    paint.setStrokeWidth(2.0f);
                    paint.setColor(Color.argb(255, 0, 0, 0));
                    // The paint still uses the default fill style, so this is a filled black
                    // square 10 px larger than boxSize.
                    canvas.drawRect(left, top, (boxSize + 10) + left, (boxSize + 10) + top, paint);
                    Path circleClip=new Path();
                    circleClip.addCircle(canvas.getWidth()/2,canvas.getHeight()/2,circleRadius, Path.Direction.CW);
                    // The clip to this circle is restored after it, so the cursor is not cut off.
                    canvas.save();
                    canvas.clipPath(circleClip);

                    canvas.drawBitmap(this.checkBitmap, left, top, null);

                    paint.setColor(Color.argb(255, 255, 255, 255));
                    paint.setAntiAlias(true);
                    // With the default alpha of 20 the white disc is drawn at alpha 90, a faint
                    // veil over the checker pattern.
                    paint.setAlpha(this.alpha + 70);
                    canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, this.circleRadius, paint);
                    canvas.restore();
                }
                // baseBitmap is drawn whenever this branch runs, so it must be set before
                // cursorBitmap and showCursor are.
                if (this.cursorBitmap != null && this.showCursor) {
                    Paint paint = new Paint();
                    paint.setStrokeWidth(this.density);
                    paint.setColor(Color.argb(255, 67, 67, 67));
                    // Filled gray backdrop of cursorSize on a side, starting offsetY from the top.
                    canvas.drawRect(0.0f, this.offsetY, this.cursorSize, this.offsetY + this.cursorSize, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.BLUE);
                    canvas.drawRect(0.0f, this.offsetY - 1, this.cursorSize + 1, this.offsetY + this.cursorSize + 1, paint);

                    Path path = new Path();
                    path.addRect(0.0f, this.offsetY, this.cursorSize, this.offsetY + this.cursorSize, Path.Direction.CW);
                    canvas.clipPath(path);
                    canvas.save();
                    // translation plus offsetY moves the images so the part under the cursor shows
                    // inside the square.
                    canvas.translate(this.translation.x, this.translation.y + this.offsetY);
                    canvas.drawBitmap(this.baseBitmap, this.matrix, null);
                    canvas.drawBitmap(this.cursorBitmap, this.matrix, null);
                    paint.setAntiAlias(true);
                    // The paint is in stroke style from the blue outline, so both circles below
                    // are rings. The wider green one drawn first shows as a border around the
                    // white one.
                    paint.setColor(Color.GREEN);
                    paint.setStrokeWidth(4.0f * this.density);
                    canvas.restore();
                    // The rings are centered in the square. With cursorSize 250, circleRadius 70
                    // and offsetY 0, the center is (125, 125).
                    canvas.drawCircle(this.cursorSize / 2, (this.cursorSize / 2) + this.offsetY, this.circleRadius, paint);
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(this.density * 2.5f);
                    canvas.drawCircle(this.cursorSize / 2, (this.cursorSize / 2) + this.offsetY, this.circleRadius, paint);
                }
            }
        } else if (this.showCircle) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.density * 3.0f);
            // Red outline whose opacity comes from circleAlpha, 200 by default.
            paint.setColor(Color.argb(this.circleAlpha, 255, 0, 0));
            paint.setAntiAlias(true);
            canvas.drawCircle(this.circleX, this.circleY, this.circleRadius, paint);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
    }
}
