// Stand-in for the PuzzleLayout library (com.xiaopo.flying.puzzle), which no registry serves:
// draws each piece's bitmap, cropped to fill its layout area, over the view's background; a touch
// selects the piece under the finger and dragging moves it; rotate() turns the selected piece.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    /** The piece the finger drags and rotate() turns. */
    public PuzzlePiece handlingPiece;
    public PuzzlePiece previousHandlingPiece;
    /** Kept for callers that clear the selection state field by field; lines are not dragged here. */
    public Line handlingLine;
    public PuzzlePiece replacePiece;
    public final List<PuzzlePiece> needChangePieces = new ArrayList<>();

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private OnPieceSelectedListener onPieceSelectedListener;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    /** Gap in pixels kept free around each area, where the background shows. */
    private float piecePadding;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF areaBounds = new RectF();
    private float lastX;
    private float lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.rgb(0x99, 0xCC, 0x00));
        selectedPaint.setStrokeWidth(6f);
    }

    /** A new layout drops the pieces of the old one. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        handlingPiece = null;
        previousHandlingPiece = null;
        replacePiece = null;
        needChangePieces.clear();
        pieces.clear();
        invalidate();
    }

    /** Puts the bitmap into the next free area; with every area filled it is ignored. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || bitmap == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        pieces.add(new PuzzlePiece(bitmap));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Turns the selected piece by the given degrees; without a selection nothing turns. */
    public void rotate(float degrees) {
        if (handlingPiece != null) {
            handlingPiece.rotation += degrees;
            invalidate();
        }
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener onPieceSelectedListener) {
        this.onPieceSelectedListener = onPieceSelectedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        int count = puzzleLayout.getAreaCount();
        for (int i = 0; i < count; i++) {
            float[] corners = insetCorners(toView(puzzleLayout.getArea(i)), piecePadding);
            Path path = toPath(corners);
            if (i < pieces.size()) {
                drawPiece(canvas, pieces.get(i), path, corners);
            }
            if (needDrawLine) {
                canvas.drawPath(path, linePaint);
            }
            if (touchEnable && i < pieces.size() && pieces.get(i) == handlingPiece) {
                canvas.drawPath(path, selectedPaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), linePaint);
        }
    }

    /** Scales the bitmap to cover the area, centres it, then applies the piece's turn and shift. */
    private void drawPiece(Canvas canvas, PuzzlePiece piece, Path clip, float[] corners) {
        boundsOf(corners, areaBounds);
        Bitmap bitmap = piece.bitmap;
        float width = areaBounds.width();
        float height = areaBounds.height();
        if (piece.rotation % 360f != 0f) {
            // A turned bitmap must cover the circle around the area to leave no corner empty.
            width = height = (float) Math.hypot(width, height);
        }
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(areaBounds.centerX() - bitmap.getWidth() * scale / 2f,
                areaBounds.centerY() - bitmap.getHeight() * scale / 2f);
        matrix.postRotate(piece.rotation, areaBounds.centerX(), areaBounds.centerY());
        matrix.postTranslate(piece.offsetX, piece.offsetY);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        // Only a one-finger drag of a piece is handled; the library also zooms pieces with a pinch
        // and moves the lines between areas.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                int position = pieceAt(lastX, lastY);
                if (position >= 0) {
                    previousHandlingPiece = handlingPiece;
                    handlingPiece = pieces.get(position);
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(handlingPiece, position);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingPiece != null) {
                    handlingPiece.offsetX += event.getX() - lastX;
                    handlingPiece.offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Index of the piece whose area holds the point, or -1. */
    private int pieceAt(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            float[] c = toView(puzzleLayout.getArea(i));
            boolean inside = true;
            for (int k = 0; k < 4 && inside; k++) {
                float ax = c[2 * k], ay = c[2 * k + 1];
                float bx = c[(2 * k + 2) % 8], by = c[(2 * k + 3) % 8];
                // Corners run clockwise on screen, so inner points lie right of every edge.
                inside = (bx - ax) * (y - ay) - (by - ay) * (x - ax) >= 0;
            }
            if (inside) {
                return i;
            }
        }
        return -1;
    }

    /** Area corners from fractions to this view's pixels, inside its padding. */
    private float[] toView(float[] area) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float[] corners = new float[8];
        for (int k = 0; k < 4; k++) {
            corners[2 * k] = left + area[2 * k] * width;
            corners[2 * k + 1] = top + area[2 * k + 1] * height;
        }
        return corners;
    }

    /** Moves every side of the convex quadrilateral inwards by `inset` pixels. */
    private static float[] insetCorners(float[] c, float inset) {
        if (inset <= 0f) {
            return c;
        }
        float cx = (c[0] + c[2] + c[4] + c[6]) / 4f;
        float cy = (c[1] + c[3] + c[5] + c[7]) / 4f;
        // Each side moved inwards: a point on it and its unit direction.
        float[] px = new float[4], py = new float[4], dx = new float[4], dy = new float[4];
        for (int k = 0; k < 4; k++) {
            float ax = c[2 * k], ay = c[2 * k + 1];
            float bx = c[(2 * k + 2) % 8], by = c[(2 * k + 3) % 8];
            float len = (float) Math.hypot(bx - ax, by - ay);
            if (len == 0f) {
                len = 1f;
            }
            dx[k] = (bx - ax) / len;
            dy[k] = (by - ay) / len;
            float nx = -dy[k], ny = dx[k];
            if (nx * (cx - ax) + ny * (cy - ay) < 0) {
                nx = -nx;
                ny = -ny;
            }
            px[k] = ax + nx * inset;
            py[k] = ay + ny * inset;
        }
        // Corner k is where the moved side before it meets the moved side k.
        float[] out = new float[8];
        for (int k = 0; k < 4; k++) {
            int j = (k + 3) % 4;
            float cross = dx[j] * dy[k] - dy[j] * dx[k];
            if (Math.abs(cross) < 1e-6f) {
                out[2 * k] = px[k];
                out[2 * k + 1] = py[k];
            } else {
                float t = ((px[k] - px[j]) * dy[k] - (py[k] - py[j]) * dx[k]) / cross;
                out[2 * k] = px[j] + dx[j] * t;
                out[2 * k + 1] = py[j] + dy[j] * t;
            }
        }
        return out;
    }

    private static Path toPath(float[] c) {
        Path path = new Path();
        path.moveTo(c[0], c[1]);
        for (int k = 1; k < 4; k++) {
            path.lineTo(c[2 * k], c[2 * k + 1]);
        }
        path.close();
        return path;
    }

    private static void boundsOf(float[] c, RectF out) {
        out.set(c[0], c[1], c[0], c[1]);
        for (int k = 1; k < 4; k++) {
            out.union(c[2 * k], c[2 * k + 1]);
        }
    }
}
