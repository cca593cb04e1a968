package com.solvono.sweetcamera.collageeditor.Touchblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Blur brush view. It shows the picture through a pan/zoom matrix; BlurTouchListener paints
 * strokes of a blurred copy of the picture into a mask (canvas), and BlurTask lays the mask over
 * the picture. Modes: 0 blur brush, 1 move, 2 pinch from the brush, 3 pinch from move.
 */
public class TouchImageView extends AppCompatImageView {
    /** Longest side of the working picture, so the four full-size bitmaps stay light. */
    static final int MAX_SIDE = 1280;
    /**
     * Screen pixels per picture pixel at the current zoom: the stroke preview (screen) is drawn
     * this much wider than the stroke kept in the mask (picture), so the two match.
     */
    public static float density = 1f;

    public ScaleGestureDetector gestureDetector;
    public int pointerCount, previousPointerCount, mode;
    public PointF currentPoint = new PointF(), lastPoint = new PointF(), downPoint = new PointF();
    /** Brush point in picture pixels; brush width in picture pixels; bottom of the shown picture. */
    public float mappedX, mappedY, strokeWidth, imageBottom;
    /** Zoom over the fitted picture, 1 to 8. */
    public float scale = 1f;
    /** The matrix's values as last applied; the touch listener maps points with them. */
    public float[] matrixValues = new float[9];
    /** Brush paint: its shader is the blurred picture. */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Matrix matrix = new Matrix();
    /** Brush outline and stroke preview (screen), and the stroke kept (picture). */
    public Path circlePath = new Path(), blurPath = new Path(), linePath = new Path();
    /** Draws into maskBitmap. */
    public Canvas canvas;
    public boolean drawing, animating;
    /** The picture, its blurred copy, the strokes painted so far, and what is shown. */
    public Bitmap originalBitmap, blurredBitmap, maskBitmap, resultBitmap;

    private Bitmap overlayBitmap;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(2f);
        gestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch ends any stroke; from move mode it stays a move (3).
                mode = (mode == 1 || mode == 3) ? 3 : 2;
                drawing = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped to 1..8, and the factor applied is the part that is
                // left. At scale 7 a pinch of 1.5 would reach 10.5, so it is cut to 8 and the
                // factor becomes 8/7.
                float factor = Math.max(1f, Math.min(8f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // The touch listener applies the matrix at the end of the event.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Takes the picture to blur (at most MAX_SIDE on its longest side), with no strokes. */
    public void setPicture(Bitmap picture) {
        float fit = Math.min(1f, (float) MAX_SIDE / Math.max(picture.getWidth(), picture.getHeight()));
        int width = Math.max(1, Math.round(picture.getWidth() * fit));
        int height = Math.max(1, Math.round(picture.getHeight() * fit));
        // The scale factor only shrinks, so smaller pictures keep their size. For example,
        // 2560x1440 gives a factor of 0.5 and becomes 1280x720. Math.max keeps very thin pictures
        // at least 1 px wide.
        originalBitmap = Bitmap.createScaledBitmap(picture, width, height, true);
        // Shrunk twice and grown back with filtering: a soft blur without any library.
        Bitmap small = Bitmap.createScaledBitmap(originalBitmap, Math.max(1, width / 4), Math.max(1, height / 4), true);
        // Each step scales from the size before it: a 1280-wide picture goes to 320, then 80, then
        // back to 1280. Going through 320 first makes the tiny copy average its pixels rather than
        // sample them.
        small = Bitmap.createScaledBitmap(small, Math.max(1, width / 16), Math.max(1, height / 16), true);
        blurredBitmap = Bitmap.createScaledBitmap(small, width, height, true);
        paint.setShader(new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(maskBitmap);
        // The brush starts at a twelfth of the longest side. A 1280x720 picture gives about 106.7
        // picture pixels.
        strokeWidth = Math.max(width, height) / 12f;
        // The canvas must exist before resetBlur clears it. applyScale then rebuilds the matrix
        // for scale 1.
        resetBlur();
        scale = 1f;
        applyScale();
        refreshImage();
    }

    /** Drops every stroke: the plain picture is shown again. */
    public void resetBlur() {
        // CLEAR makes every mask pixel fully transparent, so nothing of the blur shows through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // The shown picture is the original bitmap itself. composeBlur copies it before drawing,
        // so strokes never reach it.
        resultBitmap = originalBitmap;
    }

    /** Fits the picture in the view, centred, then zooms it by scale about the view's centre. */
    public void applyScale() {
        // Before layout the width is 0. onSizeChanged calls this again once the view has a size.
        if (originalBitmap == null || getWidth() == 0) {
            return;
        }
        // For example, a 1280x720 picture in a 1080x1920 view fits at 0.84375. It is 1080x607.5
        // and is moved down by 656.25.
        float fit = Math.min((float) getWidth() / originalBitmap.getWidth(), (float) getHeight() / originalBitmap.getHeight());
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - originalBitmap.getWidth() * fit) / 2f, (getHeight() - originalBitmap.getHeight() * fit) / 2f);
        // The zoom is applied last, about the view's centre, so scale 1 leaves the fitted picture
        // as it is.
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageMatrix(Matrix imageMatrix) {
        super.setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);
        // Zoom is always uniform here, so MSCALE_X gives the screen pixels per picture pixel. A
        // 1280-wide picture fitted to 640 px and zoomed by 2 gives 1.
        density = matrixValues[Matrix.MSCALE_X];
        if (originalBitmap != null) {
            // This is the shown picture's lower edge, but never below the view.
            imageBottom = Math.min(getHeight(), matrixValues[Matrix.MTRANS_Y] + originalBitmap.getHeight() * density);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    /** Shows the current picture. */
    public void refreshImage() {
        setImageBitmap(resultBitmap);
        invalidate();
    }

    /** The picture with the strokes painted so far laid over it. */
    public Bitmap composeBlur() {
        // The mask is the same size as the picture, so it lies over it at (0, 0) with no scaling.
        Bitmap blurred = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(blurred).drawBitmap(maskBitmap, 0f, 0f, null);
        return blurred;
    }

    /** Redraws the brush outline, the stroke preview and the magnifier. */
    public void invalidateBrush() {
        updateOverlay();
        invalidate();
    }

    /** Draws the magnifier: what is around the brush point, twice as large. */
    public void updateOverlay() {
        // SLBlurActivity.blurOverlay must be set before any brush redraw. Its width is 0 until it
        // is laid out.
        ImageView overlay = SLBlurActivity.blurOverlay;
        int size = overlay.getWidth();
        if (size == 0 || resultBitmap == null) {
            return;
        }
        // The magnifier bitmap is made again only when the overlay's size changes.
        if (overlayBitmap == null || overlayBitmap.getWidth() != size) {
            overlayBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas magnifier = new Canvas(overlayBitmap);
        magnifier.drawColor(Color.DKGRAY);
        // Canvas steps apply to drawing in reverse order. The brush point moves to the origin, is
        // doubled, then is placed at the centre. A point 10 px right of the brush lands 20 px
        // right of centre.
        magnifier.translate(size / 2f, size / 2f);
        magnifier.scale(2f, 2f);
        magnifier.translate(-currentPoint.x, -currentPoint.y);
        // The view's matrix puts the picture in screen coordinates, the same ones the brush
        // outline and stroke preview use.
        magnifier.drawBitmap(resultBitmap, matrix, null);
        if (drawing) {
            magnifier.drawPath(linePath, paint);
        }
        magnifier.drawPath(circlePath, outlinePaint);
        overlay.setImageBitmap(overlayBitmap);
        overlay.invalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (drawing) {
            viewCanvas.drawPath(linePath, paint);
        }
        viewCanvas.drawPath(circlePath, outlinePaint);
    }

    /** After a stroke: lays the mask over the picture off the UI thread, then shows it. */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            // This runs on a worker thread. Only onPostExecute, on the UI thread, changes what is
            // shown.
            return composeBlur();
        }

        @Override
        protected void onPostExecute(Bitmap blurred) {
            resultBitmap = blurred;
            refreshImage();
        }
    }
}
