/*
 * Lets the user remove parts of a shared picture by touch, using five tools: brush erase, brush
 * restore from the untouched original, erase by similar color, flood fill, and cut-out along a
 * drawn outline. Touch points are mapped from screen to bitmap coordinates using the image view's
 * zoom and translation. Brush strokes are drawn live into editBitmap through editCanvas, and
 * commitPath then records each finished step in four index-aligned lists: paths, pixel lists, tool
 * modes and stroke widths. redraw rebuilds editBitmap from baseBitmap by replaying those lists in
 * order, and steps past the history limit are flattened into baseBitmap. The edited image is
 * passed on through EditorState when the background picker opens.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Bird_Touchview.BrushView;
import com.solvono.sweetcamera.collageeditor.Customview.TouchImageView;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.collage.listeners.BannerAdListener;
import app.collage.listeners.EraserToolbarBinder;
import app.segment.EditorState;
import app.util.AdHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Screen state shared by the touch listener, the seek-bar listeners and the history methods below.
 */
public class Bird_ActivityEraser extends AppCompatActivity {
    public RelativeLayout canvasContainer;
    public LinearLayout headerLayout, footerLayout, toolLayout, sliderLayout;
    public SeekBar brushSizeBar, offsetSeekBar, toleranceBar;
    public ImageButton undoButton, redoButton, autoButton, eraseButton, resetButton, zoomButton;
    public TouchImageView touchImage;
    /**
     * originalBitmap is the unedited source that restore strokes and fill rollback read from;
     * editBitmap is the bitmap the image view shows and the one live strokes and color clears
     * write into.
     */
    public Bitmap originalBitmap, editBitmap;
    public Canvas editCanvas;
    public Point screenSize;
    /**
     * Vertical shift in pixels subtracted from the touch y for color-erase and flood-fill seeds,
     * whereas brush strokes subtract pixelOffsetY instead.
     */
    public float bottomOffset;
    public Path currentPath;
    public LinearLayout adView;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    /**
     * Copy of the edited bitmap made just before the background picker opens.
     */
    public static Bitmap sharedBitmap;
    /**
     * Redo lists are kept in step with the history lists; clearRedo empties all four together and
     * disables the redo button.
     */
    public ArrayList<Vector<Point>> redoPointLists = new ArrayList<>();
    public Vector<Integer> strokeWidths = new Vector<>();
    public Vector<Integer> redoToolModes = new Vector<>();
    /**
     * Entry i holds the pixels cleared by step i when that step is a color erase or flood fill;
     * brush and cut-out steps store an empty list so the indexes stay aligned with pathHistory,
     * toolModes and strokeWidths.
     */
    public ArrayList<Vector<Point>> pointHistory = new ArrayList<>();
    /**
     * Replay code for each step: 1 erase stroke, 2 restore stroke, 7 cut-out, 6 pixel list from a
     * color erase or flood fill.
     */
    public Vector<Integer> toolModes = new Vector<>();
    /**
     * Starting image for redraw: a mutable copy of the original that also absorbs the oldest steps
     * once the history is full.
     */
    public Bitmap baseBitmap;
    public Vector<Integer> redoStrokeWidths = new Vector<>();
    public ArrayList<Path> redoPaths = new ArrayList<>();
    /**
     * When pathHistory reaches 500 entries, commitPath bakes the oldest step into baseBitmap
     * before adding the new one, so the count stays at 500.
     */
    public int historyLimit = 500;

    /**
     * When true, floodFill first rolls back the previous fill; it is set when the tolerance bar is
     * released in fill mode.
     */
    public boolean fillPending;
    /**
     * 0 when idle, 1 while a one-finger stroke is under way, 5 after a gesture was handed to the
     * image view for zoom or pan; move and lift events draw only in state 1.
     */
    public int touchState = 0;
    public ImageView[] modeImageViews = new ImageView[4];
    public TextView[] labelViews = new TextView[4];
    /**
     * Read from the "iscrop" extra; it selects how the canvas container's height is computed.
     */
    public boolean cropMode;
    /**
     * Pixels cleared by the current color erase or fill, collected here until commitPath moves the
     * list into pointHistory.
     */
    public Vector<Point> currentPoints;

    /**
     * Appends the just-finished step to the four history lists, then gives the activity a fresh
     * currentPath and currentPoints so later strokes never change a stored one.
     */
    public void commitPath() {
        // At the limit, the oldest entry (index 0) is applied to baseBitmap with the same painting
        // rules redraw uses and is then removed from all four lists; replay length stays bounded
        // and the rebuilt image does not change.
        if (pathHistory.size() >= historyLimit) {
            Canvas canvas = new Canvas(baseBitmap);
            // Only one step is flattened per call, matching the one step each call adds.
            int pathCount = 1;
            for (int i = 0; i < pathCount; i++) {
                int strokeSize = strokeWidths.get(i);
                int mode = toolModes.get(i);
                Paint paint = new Paint();
                // Erase: a transparent, round-capped stroke in SRC mode replaces the covered
                // pixels with transparency instead of blending over them.
                if (mode == 1) {
                    paint.setColor(Color.TRANSPARENT);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setStrokeWidth(strokeSize);
                    canvas.drawPath(pathHistory.get(i), paint);
                } else if (mode == 2) {
                    // Restore: the stroke is painted from originalBitmap through a shader, so the
                    // covered pixels get their original colors back at the same positions.
                    paint.setStrokeWidth(strokeSize);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setColor(Color.WHITE);
                    paint.setShader(shader);
                    canvas.drawPath(pathHistory.get(i), paint);
                } else if (mode == 7) {
                    // Cut-out: the image is copied, the target is cleared, the closed path is
                    // filled using the paint's default fill style, and the copy is drawn back with
                    // SRC_IN so only pixels inside the path survive.
                    Bitmap temp = baseBitmap.copy(baseBitmap.getConfig(), true);
                    new Canvas(temp).drawBitmap(baseBitmap, 0, 0, null);
                    Canvas imageCanvas = new Canvas(baseBitmap);
                    imageCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint shapePaint = new Paint();
                    shapePaint.setAntiAlias(true);
                    imageCanvas.drawPath(pathHistory.get(i), shapePaint);
                    shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    imageCanvas.drawBitmap(temp, 0, 0, shapePaint);
                } else if (mode == 6) {
                    // Pixel list: each recorded point becomes transparent again.
                    Vector<Point> pointList = pointHistory.get(i);
                    Point p;
                    for (int j = 0; j < pointList.size(); j++) {
                        p = pointList.get(j);
                        baseBitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
                    }
                }
            }

            pointHistory.remove(0);
            pathHistory.remove(0);
            toolModes.remove(0);
            strokeWidths.remove(0);
        }
        // When the history is empty before this step is added, undo is enabled and redo disabled.
        if (pathHistory.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        // Color erase (3) and flood fill (4) are stored as pixel lists (6)
        if (toolMode == 1) {
            toolModes.add(1);
        } else if (toolMode == 2) {
            toolModes.add(2);
        } else if (toolMode == 4 || toolMode == 3) {
            toolModes.add(6);
        } else if (toolMode == 7) {
            toolModes.add(7);
        }
        // A width is stored for every step so the lists stay aligned, though only erase and
        // restore replay use it; it is the brush size already divided by the zoom at touch-down,
        // so replay draws the same width in bitmap pixels at any later zoom.
        strokeWidths.add(scaledBrushRadius);
        pathHistory.add(currentPath);
        // New objects replace the stored ones so the next stroke does not append to the path or
        // pixel list now kept in history.
        currentPath = new Path();
        pointHistory.add(currentPoints);
        currentPoints = new Vector<>();
    }

    /**
     * Clears the connected area around seedX, seedY whose colors are within colorTolerance of the
     * seed color, then commits it as a pixel-list step.
     */
    public void floodFill() {
        // Touches are blocked and the tolerance bar disabled first, and the fill is posted 100 ms
        // later so these UI changes can appear before the fill loop holds the main thread.
        headerLayout.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        toleranceBar.setEnabled(false);
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                // Undo the previous fill first when only the tolerance changed
                if (fillPending) {
                    // Re-fill after a tolerance change: if the last step is a pixel list, its
                    // pixels are copied back from originalBitmap and the step is removed, so the
                    // new fill replaces the old one instead of stacking on it.
                    int historyCount = pathHistory.size() - 1;
                    if (toolModes.get(historyCount) == 6) {
                        Vector<Point> pixelList = pointHistory.get(historyCount);
                        for (int i = 0; i < pixelList.size(); i++) {
                            Point p = pixelList.get(i);
                            editBitmap.setPixel(p.x, p.y, originalBitmap.getPixel(p.x, p.y));
                        }
                        pointHistory.remove(historyCount);
                        pathHistory.remove(historyCount);
                        toolModes.remove(historyCount);
                        strokeWidths.remove(historyCount);
                    }
                }
                Bitmap bitmap = editBitmap;
                Point startPoint = new Point(seedX, seedY);
                // The target color is read after any rollback; a seed that is already transparent
                // leaves nothing to fill, so seedValid is cleared and nothing is committed.
                int targetColor = editBitmap.getPixel(seedX, seedY);
                if (targetColor == Color.TRANSPARENT) {
                    seedValid = false;
                } else {
                    // Scanline fill that clears similar colored pixels
                    Queue<Point> pointQueue = new LinkedList<>();
                    pointQueue.add(startPoint);
                    // Each cleared pixel becomes transparent, and isSimilarColor rejects
                    // transparent pixels, so no pixel is cleared twice and duplicate queue entries
                    // are skipped by the check below; the loop ends when the region is used up.
                    while (pointQueue.size() > 0) {
                        Point current = pointQueue.poll();
                        if (isSimilarColor(bitmap.getPixel(current.x, current.y), targetColor)) {
                            // The first pixel to the right of current;
                            // the second loop scans rightward from there.
                            Point right = new Point(current.x + 1, current.y);
                            // Walks left from the dequeued point, clearing and recording each
                            // matching pixel and queueing matching neighbours directly above and
                            // below it.
                            while (current.x >= 0
                                    && isSimilarColor(bitmap.getPixel(current.x, current.y), targetColor)) {
                                bitmap.setPixel(current.x, current.y, Color.TRANSPARENT);
                                currentPoints.add(new Point(current.x, current.y));
                                if (current.y > 0
                                        && isSimilarColor(bitmap.getPixel(current.x, current.y - 1), targetColor))
                                    pointQueue.add(new Point(current.x, current.y - 1));
                                if (current.y < bitmap.getHeight() - 1
                                        && isSimilarColor(bitmap.getPixel(current.x, current.y + 1), targetColor))
                                    pointQueue.add(new Point(current.x, current.y + 1));
                                current.x--;
                            }
                            // Then walks right, starting one past the dequeued point, until a
                            // pixel does not match or the right edge is reached. Example: on a row
                            // where x 3 to 8 match and the seed x is 5, the left walk clears 5, 4,
                            // 3 and the right walk clears 6, 7, 8.
                            while (right.x < bitmap.getWidth()
                                    && isSimilarColor(bitmap.getPixel(right.x, right.y), targetColor)) {
                                bitmap.setPixel(right.x, right.y, Color.TRANSPARENT);
                                currentPoints.add(new Point(right.x, right.y));
                                if (right.y > 0
                                        && isSimilarColor(bitmap.getPixel(right.x, right.y - 1), targetColor))
                                    pointQueue.add(new Point(right.x, right.y - 1));
                                if (right.y < bitmap.getHeight() - 1
                                        && isSimilarColor(bitmap.getPixel(right.x, right.y + 1), targetColor))
                                    pointQueue.add(new Point(right.x, right.y + 1));
                                right.x++;
                            }
                        }
                    }
                }
                // Only a fill that had a valid seed is recorded, and recording it discards any
                // redo steps.
                if (seedValid) {
                    commitPath();
                    clearRedo();
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(false);
                }
                Handler handler = new Handler();
                // After another 100 ms the tolerance bar and touches come back; the header
                // reappears only if the fill tool is still selected.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (toolMode == 4)
                            headerLayout.setVisibility(View.VISIBLE);
                        toleranceBar.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }, 100);
    }

    /**
     * Compares two colors channel by channel against colorTolerance, ignoring alpha. Example with
     * tolerance 25: (100,100,100) against (120,90,125) differs by 20, 10 and 25, all within 25, so
     * it matches; against (130,100,100) red differs by 30, so it does not.
     */
    public boolean isSimilarColor(int baseColor, int colorToMatch) {
        // Fully transparent pixels never match; this is what stops the fill and color-erase passes
        // from revisiting pixels they have already cleared.
        if (baseColor == Color.TRANSPARENT || colorToMatch == Color.TRANSPARENT)
            return false;
        if (baseColor == colorToMatch)
            return true;
        int redDifference = Math.abs(Color.red(baseColor) - Color.red(colorToMatch));
        int greenDifference = Math.abs(Color.green(baseColor) - Color.green(colorToMatch));
        int blueDifference = Math.abs(Color.blue(baseColor) - Color.blue(colorToMatch));
        if (redDifference <= colorTolerance && greenDifference <= colorTolerance && blueDifference <= colorTolerance) {
            return true;
        }
        return false;
    }

    /**
     * Unlike floodFill, this scans every pixel column by column, so similar pixels anywhere in the
     * image are changed whether or not they are connected; each changed position is appended to
     * currentPoints for commitPath.
     */
    public void replaceColor(Bitmap bitmap, int targetColor, int replaceColor) {
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (isSimilarColor(bitmap.getPixel(i, j), targetColor)) {
                    bitmap.setPixel(i, j, replaceColor);
                    currentPoints.add(new Point(i, j));
                }
            }
        }
        touchImage.invalidate();
    }

    /**
     * Rebuilds editBitmap from baseBitmap by replaying every history step in order, which also
     * discards any uncommitted live stroke drawn into editCanvas.
     */
    public void redraw(boolean showOriginal) {
        // Clearing first is needed because baseBitmap can contain transparent pixels, which would
        // otherwise let old content show through.
        editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        editCanvas.drawBitmap(baseBitmap, 0, 0, null);
        for (int i = 0; i < pathHistory.size(); i++) {
            int strokeSize = strokeWidths.get(i);
            int mode = toolModes.get(i);
            Paint paint = new Paint();
            if (mode == 1) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(strokeSize);
                editCanvas.drawPath(pathHistory.get(i), paint);
            } else if (mode == 2) {
                paint.setStrokeWidth(strokeSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(shader);
                editCanvas.drawPath(pathHistory.get(i), paint);
            } else if (mode == 7) {
                // The same cut-out as in commitPath, applied to editBitmap as it stands after the
                // earlier replayed steps.
                Bitmap tempBitmap = editBitmap.copy(editBitmap.getConfig(), true);
                Canvas tempCanvas = new Canvas(tempBitmap);
                tempCanvas.drawBitmap(editBitmap, 0, 0, null);
                Canvas canvas = new Canvas(editBitmap);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Paint tempPaint = new Paint();
                canvas.drawPath(pathHistory.get(i), tempPaint);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(tempBitmap, 0, 0, tempPaint);
            } else if (mode == 6) {
                Vector<Point> pointList = pointHistory.get(i);
                Point p;
                for (int j = 0; j < pointList.size(); j++) {
                    p = pointList.get(j);
                    editBitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
                }
            }
        }
        // With showOriginal true, the bitmap is rebuilt but the restore overlay and the view
        // refresh are skipped.
        if (!showOriginal) {
            // In restore mode, a preview is composed into editBitmap: the original at the bottom,
            // a translucent green wash (alpha 150 of 255) over it, and the edited image on top, so
            // erased areas show as tinted original that the brush can bring back.
            if (toolMode == 2) {
                Bitmap tempBitmap = editBitmap.copy(editBitmap.getConfig(), false);
                editCanvas.drawBitmap(originalBitmap, 0, 0, null);
                editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                editCanvas.drawBitmap(tempBitmap, 0, 0, null);
            }
            touchImage.invalidate();
        }
    }

    public void onEditModeChanged() {
        // Does nothing in this activity
    }

    /**
     * Passes the touch point, the current vertical offset and half the brush size to brushView,
     * then asks it to redraw.
     */
    public void updateBrushCursor(float x, float y) {
        brushView.offsetY = pixelOffsetY;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.handleRadius = brushRadius / 2.0f;
        brushView.invalidate();
    }

    /**
     * Zoom and translation of the image view; stroke and seed mapping subtracts this translation
     * from the screen point and divides by this zoom.
     */
    public float getZoom() {
        return touchImage.getCurrentZoom();
    }

    public PointF getTranslation() {
        return touchImage.getTransForm();
    }

    /**
     * Step paths in bitmap coordinates, index-aligned with pointHistory, toolModes and
     * strokeWidths; color-erase and fill steps store an empty path.
     */
    public ArrayList<Path> pathHistory = new ArrayList();
    /**
     * Hides the footer, slider and header, and sets interceptTouch so that the touch listener
     * hands every event to the image view for zoom and pan instead of drawing, for as long as the
     * flag stays set.
     */
    public void hideToolbars() {
        footerLayout.setVisibility(View.GONE);
        sliderLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        interceptTouch = true;
        onEditModeChanged();
        brushView.setMode(0);
        brushView.invalidate();
    }

    public boolean interceptTouch = false;
    public BrushView brushView;
    // toolMode: 1 erase, 2 restore, 3 erase similar color, 4 flood fill, 7 cut out along path
    public int colorTolerance = 50, toolMode = 1, moveThreshold = 20,
            pixelOffsetY = 200, seedX, seedY, scaledBrushRadius;
    /**
     * brushRadius is the on-screen brush size in pixels (20 to 120 from the size bar); blurRadius
     * softens the edge of live erase and restore strokes.
     */
    public float brushRadius = 70, touchX = 0, touchY = 0, blurRadius = 1;
    /**
     * movedInside records whether the current stroke reached inside the bitmap; seedValid records
     * whether the last color-erase or fill seed produced a step that the tolerance bar may redo.
     */
    public boolean movedInside, seedValid;
    /**
     * moveCount counts the move events of the current stroke up to moveThreshold; once it gets
     * there, moveLimitReached stops an extra finger from interrupting the stroke.
     */
    public int moveCount;
    public boolean moveLimitReached;

    /**
     * Asks for confirmation before leaving: No only closes the dialog, and Yes passes the back
     * press on to the dispatcher.
     */
    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        //set title for alert dialog
        alertDialogBuilder.setTitle("Are you sure?");

        //set message for alert dialog
        alertDialogBuilder.setMessage("Progress will be lost.");

        alertDialogBuilder.setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        //create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        //show alert dialog
        alertDialog.show();


    }

    /**
     * Requests a native ad when online, builds the editing bitmaps from the shared editor state,
     * resets the history, and wires the touch and seek-bar listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_eraser);
        // The native ad is requested only when a network connection is present; load results go to
        // a BannerAdListener built with this activity.
        if (Bits_HomeActivity.isNetworkConnected(Bird_ActivityEraser.this)) {
            nativeAd = new NativeAd(Bird_ActivityEraser.this, getResources().getString(R.string.Fb_Native));
            BannerAdListener nativeAdListener = new BannerAdListener(this);
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }

        new EraserToolbarBinder(this);

        currentPath = new Path();
        currentPoints = new Vector<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cropMode = extras.getBoolean("iscrop");
        }
        this.headerLayout.setVisibility(View.GONE);
        this.modeImageViews[0] = autoButton;
        this.modeImageViews[1] = eraseButton;
        this.modeImageViews[2] = resetButton;
        this.modeImageViews[3] = zoomButton;
        this.labelViews[0] = (TextView) findViewById(R.id.txtAuto);
        this.labelViews[1] = (TextView) findViewById(R.id.txtErase);
        this.labelViews[2] = (TextView) findViewById(R.id.txtReset);
        this.labelViews[3] = (TextView) findViewById(R.id.txtZoom);
        // The screen size drives the canvas height and the starting cursor position.
        Display d = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        d.getSize(this.screenSize);
        // 66 dp: 173 px on a 2.625x screen.
        bottomOffset = (int) (getResources().getDisplayMetrics().density * 66);
        // In crop mode, the canvas gets the screen height minus the tool and footer bar heights.
        if (cropMode) {
            this.canvasContainer.getLayoutParams().height =
                    this.screenSize.y
                            - toolLayout.getLayoutParams().height
                            - footerLayout.getLayoutParams().height;
            Log.e("height", "" + canvasContainer.getLayoutParams().height);

        } else {
            this.canvasContainer.getLayoutParams().height =
                    this.screenSize.y
                            - toolLayout.getLayoutParams().height
                            + footerLayout.getLayoutParams().height;
        }

        // A fresh screen starts unzoomed.
        if (touchState == 0)
        {
            this.touchImage.zoomScale = 1.0f;
            this.touchImage.resetZoom();
        }
        // Any bitmaps left from an earlier run are recycled before they are replaced.
        Bitmap bitmap = this.originalBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.originalBitmap = null;
        }
        Bitmap bitmap2 = this.editBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
            this.editBitmap = null;
        }
        this.editCanvas = null;
        // The source comes from the EditorState singleton, so that bitmap must already be set when
        // this screen opens.
        this.originalBitmap = EditorState.getInstance().bitmap;
        // baseBitmap is a mutable ARGB_8888 copy so it can take flattened steps; editBitmap starts
        // blank at the same size and gets baseBitmap drawn into it.
        this.baseBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.editBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        this.editCanvas = new Canvas(editBitmap);
        this.editCanvas.drawBitmap(baseBitmap, 0, 0, null);
        // The view shows editBitmap itself, so drawing through editCanvas and then invalidating is
        // enough to update the screen.
        this.touchImage.setImageBitmap(editBitmap);
        clearHistory();
        hideToolbars();
        updateBrushCursor(screenSize.x / 2,screenSize.y / 2);
        // Sends one-finger gestures to the active tool and multi-finger gestures to the image
        // view's zoom and pan; a stroke that has already reached moveThreshold moves keeps drawing
        // even if a second finger lands.
        touchImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (!interceptTouch
                        && (motionEvent.getPointerCount() == 1 || moveLimitReached)) {
                    // A down event starts a stroke: the image view also sees the event, and the
                    // stroke counters are reset.
                    if (action == MotionEvent.ACTION_DOWN) {
                        movedInside = false;
                        touchImage.onTouchEvent(motionEvent);
                        touchState = 1;
                        moveCount = 0;
                        moveLimitReached = false;
                        // Brush and cut-out strokes start a new path at the finger position mapped
                        // into bitmap space, and any redo steps become invalid.
                        if (toolMode == 1 || toolMode == 2
                                || toolMode == 7) {
                            float touchX = motionEvent.getX(),
                                    touchY = motionEvent.getY() - pixelOffsetY;
                            float zoomScale = getZoom();
                            if (redoPaths.size() > 0) {
                                clearRedo();
                            }
                            PointF translation = getTranslation();
                            // Mapping: bitmap = (screen - translation) / zoom, with pixelOffsetY
                            // first subtracted from y. Example: y 700, offset 200, translation y
                            // 100 and zoom 2 give (700 - 200 - 100) / 2 = 200.
                            currentPath.moveTo(
                                    (int) ((touchX - translation.x) / zoomScale),
                                    (int) ((touchY - translation.y) / zoomScale));
                            // The width is fixed for the whole stroke in bitmap pixels: brush 70
                            // at zoom 2 gives 35, so the stroke matches the on-screen brush size
                            // at the zoom in effect when it began.
                            scaledBrushRadius = (int) (brushRadius / zoomScale);
                        }
                        // The cut-out outline is also kept in screen coordinates on brushView so
                        // it can be shown while drawing.
                        if (toolMode == 7) {
                            brushView.path.reset();
                            brushView.path.moveTo(motionEvent.getX(),
                                    motionEvent.getY() - brushView.offsetY);
                        }
                        updateBrushCursor(motionEvent.getX(),
                                motionEvent.getY());
                    } else {
                        if (action == MotionEvent.ACTION_MOVE) {
                            // Drawing happens only while a stroke that began with a one-finger
                            // down is active.
                            if (touchState == 1) {
                                float eventX = motionEvent.getX();
                                float eventY = motionEvent.getY();
                                touchX = eventX;
                                touchY = eventY;
                                if (toolMode == 7) {
                                    brushView.path.lineTo(
                                            motionEvent.getX(),
                                            motionEvent.getY()
                                                    - brushView.offsetY);
                                }
                                updateBrushCursor(touchX, touchY);
                                if (toolMode == 1 || toolMode == 2
                                        || toolMode == 7) {
                                    Bitmap bitmap = editBitmap;
                                    float x = touchX;
                                    float y = touchY;
                                    int count = moveCount;
                                    int threshold = moveThreshold;
                                    // Counting stops at the threshold, so for a long stroke
                                    // moveCount stays at 20 and the flag flips only once.
                                    if (count < threshold) {
                                        moveCount = count + 1;
                                        if (moveCount == threshold) {
                                            moveLimitReached = true;
                                        }
                                    }
                                    float zoom = getZoom();
                                    PointF translation;
                                    translation = getTranslation();
                                    int touchX = (int) ((x - translation.x) / zoom),
                                            touchY = (int) ((y - pixelOffsetY - translation.y) / zoom);
                                    // A coordinate of exactly 0 does not count as inside.
                                    if (!movedInside && touchX > 0 && touchX < bitmap.getWidth()
                                            && touchY > 0 && touchY < bitmap.getHeight()) {
                                        movedInside = true;
                                    }
                                    // Every move extends the path, even outside the bitmap, but
                                    // the stroke is kept only if some point landed inside.
                                    currentPath.lineTo(touchX, touchY);
                                    // Erase and restore are drawn live by repainting the whole
                                    // path so far with the same paint rules commitPath and redraw
                                    // use, plus a small blur; the cut-out is applied only on lift.
                                    if (toolMode != 7) {
                                        Paint paint = new Paint();
                                        paint.setMaskFilter(new BlurMaskFilter(blurRadius,
                                                BlurMaskFilter.Blur.NORMAL));
                                        if (toolMode == 1) {
                                            paint.setStrokeWidth(scaledBrushRadius);
                                            paint.setColor(Color.TRANSPARENT);
                                            paint.setStyle(Paint.Style.STROKE);
                                            paint.setAntiAlias(true);
                                            paint.setStrokeJoin(Paint.Join.ROUND);
                                            paint.setStrokeCap(Paint.Cap.ROUND);
                                            paint.setXfermode(new PorterDuffXfermode(
                                                    PorterDuff.Mode.SRC));
                                        } else if (toolMode == 2) {
                                            paint.setStrokeWidth(scaledBrushRadius);
                                            paint.setStyle(Paint.Style.STROKE);
                                            paint.setAntiAlias(true);
                                            paint.setStrokeJoin(Paint.Join.ROUND);
                                            paint.setStrokeCap(Paint.Cap.ROUND);
                                            BitmapShader shader = new BitmapShader(originalBitmap,
                                                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                            paint.setColor(Color.WHITE);
                                            paint.setShader(shader);
                                        }
                                        editCanvas.drawPath(currentPath, paint);
                                        touchImage.invalidate();
                                    }
                                }
                            }
                            // Move events are consumed here in every state.
                            return true;
                        }
                        // A second finger lifting also ends the stroke.
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                            if (touchState == 1) {
                                boolean valid = true;
                                if (toolMode != 4) {
                                    if (toolMode != 3) {
                                        // A brush or cut-out touch with no move event is a tap, so
                                        // nothing is drawn or committed for it.
                                        if ((toolMode == 1 || toolMode == 2
                                                || toolMode == 7)
                                                && moveCount > 0) {
                                            if (toolMode == 7) {
                                                brushView.path.reset();
                                                brushView.invalidate();
                                                if (movedInside) {
                                                    // Cut-out on lift: copy, clear, fill the path and
                                                    // draw the copy back with SRC_IN, keeping only what
                                                    // lies inside the outline.
                                                    Bitmap tempBitmap = editBitmap.copy(
                                                            editBitmap.getConfig(), true);
                                                    new Canvas(tempBitmap).drawBitmap(editBitmap, 0,
                                                            0, null);
                                                    Paint tempPaint = new Paint();
                                                    editCanvas.drawColor(0,
                                                            PorterDuff.Mode.CLEAR);
                                                    tempPaint.setAntiAlias(true);
                                                    editCanvas.drawPath(currentPath, tempPaint);
                                                    tempPaint.setXfermode(
                                                            new PorterDuffXfermode(
                                                                    PorterDuff.Mode.SRC_IN));
                                                    editCanvas.drawBitmap(tempBitmap, 0, 0,
                                                            tempPaint);
                                                    touchImage.invalidate();
                                                }
                                            }
                                            if (!movedInside) {
                                                valid = false;
                                            }
                                            // A stroke that never entered the bitmap is not
                                            // committed: it is rolled back and its path dropped.
                                            movedInside = valid;
                                            if (movedInside) {
                                                commitPath();
                                            } else {
                                                redraw(false);
                                                currentPath.reset();
                                            }
                                        }
                                    } else {
                                        // Color erase: the seed is mapped with bottomOffset rather
                                        // than pixelOffsetY, and it must lie inside the bitmap on
                                        // a non-transparent pixel.
                                        float touchX = motionEvent.getX(),
                                                touchY = motionEvent.getY();
                                        seedValid = false;
                                        float zoom = getZoom();
                                        PointF translation = getTranslation();
                                        int startX = (int) ((touchX - translation.x) / zoom),
                                                startY = (int) ((touchY - bottomOffset
                                                - translation.y) / zoom);
                                        if (startX >= 0 && startX < editBitmap.getWidth()
                                                && startY >= 0 && startY < editBitmap.getHeight()) {
                                            if (editBitmap.getPixel(startX, startY) != Color.TRANSPARENT) {
                                                seedX = startX;
                                                seedY = startY;
                                                // Every pixel in the image similar to the seed color
                                                // is cleared; a step is committed only when at least
                                                // one pixel changed.
                                                replaceColor(editBitmap,
                                                        editBitmap.getPixel(startX, startY),
                                                        Color.TRANSPARENT);
                                                if (currentPoints.size() != 0) {
                                                    seedValid = true;
                                                    if (redoPaths.size() > 0)
                                                        clearRedo();
                                                    commitPath();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Each new fill tap resets the tolerance to 25, on both the
                                    // field and the bar.
                                    colorTolerance = 25;
                                    toleranceBar.setProgress(25);
                                    float touchX = motionEvent.getX(),
                                            touchY = motionEvent.getY();
                                    seedValid = false;
                                    float zoom = getZoom();
                                    PointF translation = getTranslation();
                                    int startX = (int) ((touchX - translation.x) / zoom),
                                            startY = (int) ((touchY - bottomOffset
                                            - translation.y) / zoom);
                                    // Seeds outside the bitmap are ignored.
                                    if (startX < 0 || startX >= editBitmap.getWidth()
                                            || startY < 0 || startY >= editBitmap.getHeight()) {
                                        valid = false;
                                    }
                                    if (valid) {
                                        seedValid = true;
                                        seedX = startX;
                                        seedY = startY;
                                        // fillPending is false, so this fill adds a new step
                                        // rather than replacing the previous fill.
                                        fillPending = false;
                                        floodFill();
                                    }
                                }
                            }
                            // The per-stroke counters are reset on every lift, whichever tool ran.
                            moveLimitReached = false;
                            moveCount = 0;
                            touchState = 0;

                        }
                    }
                } else {
                    // A stroke interrupted by a second finger before the threshold is discarded:
                    // erase and restore are undone by rebuilding from history, and the cut-out
                    // outline and path are dropped.
                    if (moveCount > 0) {
                        if (toolMode == 1 || toolMode == 2) {
                            redraw(false);
                            currentPath.reset();
                        } else if (toolMode == 7) {
                            brushView.path.reset();
                            brushView.invalidate();
                            currentPath.reset();
                        }
                        moveCount = 0;
                    }
                    touchImage.onTouchEvent(motionEvent);
                    // State 5 makes the later move and lift events of this gesture skip the
                    // drawing code.
                    touchState = 5;
                }
                return true;

            }

        });
        // Progress 0 to 100 maps to brushRadius 20 to 120; the starting progress is 70 - 20 = 50.
        brushSizeBar.setMax(100);
        brushSizeBar.setProgress((int) (brushRadius - 20));
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushRadius = 20 + progress;
                brushView.handleRadius = brushRadius / 2.0f;
                brushView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Moving the offset bar shifts the cursor's centerY by the change in offset. Example:
        // offset 200 to 250 with centerY 500 gives centerY 550.
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(pixelOffsetY);
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pixelOffsetY = progress;
                BrushView brushView = Bird_ActivityEraser.this.brushView;
                float offset = progress;
                brushView.centerY = offset - brushView.offsetY + brushView.centerY;
                brushView.offsetY = offset;
                brushView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Tolerance ranges from 0 to 50 and is applied only when the slider is released, and only
        // for color erase and fill.
        toleranceBar.setMax(50);
        toleranceBar.setProgress(25);
        toleranceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // With a valid seed, fill mode reruns floodFill with fillPending set, so the
                // previous fill is rolled back first.
                if (toolMode == 3 || toolMode == 4) {
                    colorTolerance = seekBar.getProgress();
                    if (seedValid) {
                        if (toolMode == 4) {
                            fillPending = true;
                            floodFill();
                        } else if (toolMode == 3) {
                            Bitmap bitmap = editBitmap;
                            // Color erase runs again from the seed's original color (the seed
                            // pixel itself is already cleared), and nothing is committed here.
                            replaceColor(bitmap, originalBitmap.getPixel(seedX, seedY),
                                    Color.TRANSPARENT);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empties every history and redo list and disables both buttons; onCreate calls it after the
     * bitmaps are built, so replay starts from the fresh baseBitmap.
     */
    public void clearHistory() {
        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
        pointHistory.clear();
        redoPointLists.clear();
        pathHistory.clear();
        strokeWidths.clear();
        toolModes.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoToolModes.clear();
    }

    /**
     * Drops every redo step; it is called when a new brush or cut-out stroke starts and when a
     * fill or color erase is committed.
     */
    public void clearRedo() {
        redoButton.setEnabled(false);
        redoPointLists.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoToolModes.clear();
    }

    /**
     * Passes a copy of the edited image on through sharedBitmap and EditorState, shows an
     * interstitial, and then opens the background list once the ad is out of the way.
     */
    public final void openBackgroundPicker() {
        sharedBitmap = null;
        Bitmap bitmap = this.editBitmap;
        sharedBitmap = bitmap.copy(bitmap.getConfig(), true);
        EditorState.getInstance().bitmap = sharedBitmap;
        FB_Google_Intertitial.showInterstitial(Bird_ActivityEraser.this);
        // A timer polls the ad flags every 3 ms on its own thread.
        final Timer timer = new Timer();


        // Waits for the interstitial to be dismissed before opening the next screen
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // If the ad was shown, the next screen waits until it is dismissed; the flags are
                // reset and the timer cancelled before the screen opens, so it opens only once.
                if (FB_Google_Intertitial.adShown){
                    if (FB_Google_Intertitial.adDismissed) {
                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                        FB_Google_Intertitial.adDismissed = false;
                        FB_Google_Intertitial.adShown = false;
                        timer.cancel();
                        Intent intent = new Intent(Bird_ActivityEraser.this, ActivityListofBackground.class);
                        startActivity(intent);
                    } else {
                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                    }
                }else {
                    // If no ad was shown, the background list opens on the first tick.
                    FB_Google_Intertitial.adDismissed = false;
                    FB_Google_Intertitial.adShown = false;
                    timer.cancel();
                    Intent intent = new Intent(Bird_ActivityEraser.this, ActivityListofBackground.class);
                    startActivity(intent);
                }

            }
        }, 0, 3L);
    }
}
