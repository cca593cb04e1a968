/*
 * Runs a drip-effect photo editor screen. On start it saves the shared editor picture as a JPEG
 * and uploads it for a background cut-out. On a successful reply it masks the picture with the
 * returned image and paints a tinted drip overlay with filled areas over a backdrop. The upload
 * handler's onSuccess sets effectReady, the bitmaps and imageMatrix, and only after that does
 * drawDripEffect draw anything; later calls with drag deltas move the overlay using offsets and
 * running totals kept in fields. The picture is shared with other screens through the EditorState
 * singleton, which is read on start and replaced both by the cut-out and by the doubled render
 * made when the done button is pressed. Three tab buttons switch between drip, background and
 * colour lists, each a horizontal RecyclerView whose adapter reports choices back to this
 * activity.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import support.bitmap.AssetBitmapLoader;
import androidx.fragment.app.FragmentManager;

import app.util.AdHelper;
import app.collage.listeners.DialogDismissListener;
import app.collage.listeners.DialogFinishListener;
import app.collage.listeners.ImageFragment;
import app.collage.listeners.ImageTouchListener;
import app.collage.listeners.DripEditorAdListener;
import app.adapter.BackgroundAdapter;
import app.adapter.ColorAdapter;
import app.adapter.DripAdapter;
import app.item.BackgroundItem;
import app.item.ColorItem;
import app.item.DripItem;
import app.photo.drip.editor.collage.core.utils.DensityUtils;
import app.segment.EditorState;
import app.photo.drip.editor.collage.core.utils.ViewTouchListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Activity that also acts as the listener for its three adapters; most editing state lives in
 * public fields that drawDripEffect reads and updates from one call to the next.
 */
public class Bird_DripPhotoEditorActivity extends AppCompatActivity implements ColorAdapter.ColorAdapterListener, DripAdapter.DripAdapterListener, BackgroundAdapter.BackgroundAdapterListener {


    public LinearLayout doneButton;
    public FrameLayout dripImageContainer;
    public ImageView dripItemImage;
    /**
     * Tab buttons; each one hides every panel and then shows its own panel and list.
     */
    public MaterialRippleLayout dripButton, backgroundButton, colorButton;
    /**
     * Fragment placed in the ivDripImage container; its imageView shows the plain picture, then
     * the cut-out, then each drawn effect.
     */
    public ImageFragment dripFragment;
    /**
     * Points at the canvas of the most recent effect copy; each draw replaces it with the canvas
     * of a new copy.
     */
    public Canvas drawCanvas;

    public ImageView backView;
    public ImageView dripBackgroundView;
    /**
     * overlayBitmap is the drip shape, scaled and tinted on each draw; originalBitmap is the
     * cut-out drawn as the frame; backgroundBitmap is the backdrop asset it is drawn over.
     */
    public Bitmap overlayBitmap, originalBitmap, backgroundBitmap;
    public RelativeLayout progressLayout,screenLayout;
    public File tempDir;
    public View dripPanel, backgroundPanel, colorPanel;
    public RecyclerView dripRecycler, colorRecycler, backgroundRecycler;
    public NativeAd nativeAd;
    public LinearLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    public ColorAdapter colorAdapter;
    public DripAdapter dripAdapter;
    public BackgroundAdapter backgroundAdapter;

    /**
     * Returns a new ARGB_8888 bitmap of the given size filled with one colour; for 4 x 3 and
     * Color.WHITE, all 12 pixels are opaque white. A width or height of zero or less makes
     * Bitmap.createBitmap throw.
     */
    public static Bitmap createSolidBitmap(int width, int height, int backgroundColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    /**
     * Masking paint: with DST_IN, the pixels already on the canvas are kept only where the drawn
     * bitmap has alpha, and their alpha is scaled by it.
     */
    public final Paint maskPaint = new Paint();

    {
        // The mode is set in an instance initializer, so it is in place before any handler uses
        // the paint.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Each tab button calls this before showing its own panel and list, so at most one panel is
     * visible after a click.
     */
    public void hideAllPanels() {
        this.dripPanel.setVisibility(View.GONE);
        this.backgroundPanel.setVisibility(View.GONE);
        this.colorPanel.setVisibility(View.GONE);
        this.backgroundRecycler.setVisibility(View.GONE);
        this.dripRecycler.setVisibility(View.GONE);
        this.colorRecycler.setVisibility(View.GONE);
    }

    public float[] matrixValues;

    // Draws the frame over a copy of the background, then the tinted drip overlay and the filled area around it
    public void drawDripEffect(int dx, int dy, boolean dragged, float startAngle, int drawMode, Bitmap background, Bitmap frame) {
        // effectReady becomes true only in the upload handler's onSuccess, after the bitmaps and
        // imageMatrix are set; before that, this method draws nothing.
        if (this.effectReady) {
            // The backdrop is copied as a mutable bitmap so each call starts from the untouched
            // backdrop, and overlays from earlier calls do not pile up.
            Bitmap copy = background.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            int height = copy.getHeight();
            int frameHeight = frame.getHeight();
            int width = copy.getWidth();
            // The frame is centred horizontally and aligned to the bottom, and the integer
            // division floors. A 1000-wide background with an 801-wide frame gives x = 99; a
            // 1200-high background with an 800-high frame gives y = 400.
            canvas.drawBitmap(frame, (float) ((width - frame.getWidth()) / 2), (float) (height - frameHeight), (Paint) null);
            // -1 is the field's starting value; in that case the tint and fill fall back to opaque
            // white.
            if (selectedColor == -1) {
                selectedColor = Color.parseColor("#FFFFFF");
            }
            Paint paint = new Paint();

            // SRC_IN replaces the overlay's colour with selectedColor but keeps its alpha, so the
            // drip shape comes out in one flat colour.
            paint.setColorFilter(new PorterDuffColorFilter(this.selectedColor, PorterDuff.Mode.SRC_IN));
            float[] scaleValues = new float[9];
            this.imageMatrix.getValues(scaleValues);
            // Index 0 of the matrix values is the x scale term, and it sets the overlay size for
            // this call.
            float nowScalefloat = scaleValues[0];
            float[] rotationValues = new float[9];
            this.imageMatrix.getValues(rotationValues);
            Math.round(Math.atan2((double) rotationValues[1], (double) rotationValues[0]) * 57.29577951308232d);
            // A startAngle of -1 marks a fresh start: imageMatrix is replaced by an identity
            // matrix and the scale is forced to 1 for this call.
            if (startAngle == -1.0f) {
                this.imageMatrix = new Matrix();
                nowScalefloat = 1.0f;
            }
            // The overlay width is the background width times the scale, and its height is 30% of
            // the frame height times the scale. A width of 1000, frame height of 800 and scale of
            // 1 give a 1000 x 240 overlay. If either side is 10 dp or less, nothing is drawn and
            // the image view keeps its old bitmap.
            if (overlayBitmap != null) {
                float newDripWidth = ((float) width) * nowScalefloat;
                if (newDripWidth > ((float) DensityUtils.dpToPx(10))) {
                    double dripHeight = 0.3d * ((double) frameHeight);
                    double nowScale = (double) nowScalefloat;
                    double newDripHeight = nowScale * dripHeight;
                    if (newDripHeight > ((double) DensityUtils.dpToPx(10))) {
                        Bitmap newDrip = Bitmap.createScaledBitmap(overlayBitmap, (int) newDripWidth, (int) newDripHeight, true);
                        // When dragged is false the position is reset: the overlay goes to the left edge
                        // and the accumulated drag totals return to zero.
                        if (!dragged) {
                            offsetX = 0.0f;
                            if (nowScalefloat == 1.0f) {
                                // At scale 1, the overlay top sits one overlay height above the
                                // bottom: a height of 1200 with an overlay of 240 gives offsetY
                                // 960. At any other scale, offsetY keeps its last value.
                                offsetY = (float) (height - (((int) dripHeight) ) );
                            }

                            totalOffsetY = 0;
                            totalOffsetX = 0;
                        } else {
                            // When dragged is true, dx and dy are drag deltas. They add to both the
                            // current offset and the running totals, and totalOffsetX later widens
                            // the right-hand fill.
                            this.offsetX += (float) dx;
                            this.offsetY += (float) dy;
                            this.totalOffsetX += dx;
                            this.totalOffsetY += dy;
                            AdHelper.logInt("", dx, "dxx==");
                            if (Math.abs(this.totalOffsetY) != 0 && newDrip == null) {
                                return;
                            }
                        }

                        // Both branches draw the tinted overlay at (offsetX, offsetY) and fill
                        // three regions in selectedColor: below the overlay, to the left of
                        // offsetX, and to the right of the overlay's right edge. They differ only
                        // in the blue guide line, which a drawMode of -3 never draws.
                        if (newDrip != null) {
                            if (drawMode != -3) {
                                Log.d("wwwwwwwidth", AdHelper.newBuilder("=").append(newDrip.getWidth()).toString());
                                int width1 = newDrip.getWidth();
                                Log.d("wwwwwwwidth2scale2", "=" + nowScalefloat);
                                Path path1 = new Path();
                                path1.reset();
                                Bitmap bitmap = newDrip;
                                // drawCanvas is left pointing at this call's copy after the method
                                // returns.
                                this.drawCanvas = canvas;
                                this.drawCanvas.drawBitmap(bitmap, (float) this.offsetX, (float) this.offsetY, paint);
                                float height3 = (float) bitmap.getHeight();
                                int width2 = background.getWidth();
                                // path1 is the rectangle under the overlay: x runs from offsetX to
                                // the background width, and y from the overlay bottom (offsetY
                                // plus overlay height) to the background bottom. With offsetY 960
                                // and an overlay height of 240, it starts at y 1200, so on a
                                // 1200-high background it covers nothing.
                                path1.moveTo((float) this.offsetX, ((float) this.offsetY) + height3);
                                path1.lineTo((float) background.getWidth(), ((float) this.offsetY) + height3);
                                path1.lineTo((float) background.getWidth(), (float) background.getHeight());
                                path1.lineTo((float) this.offsetX, (float) background.getHeight());
                                path1.lineTo((float) this.offsetX, ((float) this.offsetY) + height3);
                                Matrix matrix2 = new Matrix();
                                new RectF();
                                matrix2.setScale(nowScalefloat, nowScalefloat, this.pivotX, this.pivotY);
                                Path path2 = new Path();
                                path2.reset();
                                // path2 spans x from 0 to offsetX, from offsetY down to the
                                // bottom. When offsetX is 0 it has no width; after a drag to the
                                // right, it fills the gap left of the overlay.
                                path2.moveTo(0.0f, (float) this.offsetY);
                                path2.lineTo((float) this.offsetX, (float) this.offsetY);
                                path2.lineTo((float) this.offsetX, (float) background.getHeight());
                                path2.lineTo(0.0f, (float) background.getHeight());
                                path2.lineTo(0.0f, (float) this.offsetY);
                                Matrix matrix3 = new Matrix();
                                new RectF();
                                matrix3.setScale(nowScalefloat, nowScalefloat, this.pivotX, this.pivotY);
                                Path path3 = new Path();
                                path3.reset();
                                // path3 runs from the overlay's right edge to the background width
                                // plus the absolute horizontal drag total. After a drag of -50
                                // with a 1000-wide overlay, it spans 950 to 1050, so the gap on
                                // the right is covered.
                                path3.moveTo(((float) this.offsetX) + ((float) bitmap.getWidth()), (float) this.offsetY);
                                path3.lineTo((float) (background.getWidth() + Math.abs(this.totalOffsetX)), (float) this.offsetY);
                                path3.lineTo((float) (background.getWidth() + Math.abs(this.totalOffsetX)), (float) background.getHeight());
                                path3.lineTo(((float) this.offsetX) + ((float) bitmap.getWidth()), (float) background.getHeight());
                                path3.lineTo(((float) this.offsetX) + ((float) bitmap.getWidth()), (float) this.offsetY);
                                Matrix matrix4 = new Matrix();
                                new RectF();
                                matrix4.setScale(nowScalefloat, nowScalefloat, this.pivotX, this.pivotY);
                                Paint paint2 = new Paint();
                                paint2.setColor(this.selectedColor);
                                paint2.setStyle(Paint.Style.FILL);
                                // This condition is true whenever drawMode is not -5, and also
                                // when drawMode is -5 but the event has movement. The blue guide
                                // line at the drip top is therefore hidden only for a motionless
                                // -5 call.
                                if (drawMode == -4 || dx != 0 || dy != 0 || drawMode != -5) {
                                    Paint paint3 = new Paint();
                                    paint3.setColor(Color.BLUE);
                                    paint3.setStrokeWidth((float) DensityUtils.dpToPx(1));
                                    drawCanvas.drawLine((float) 0, (float) this.offsetY, (float) background.getWidth(), (float) this.offsetY, paint3);
                                }
                                drawCanvas.drawPath(path1, paint2);
                                drawCanvas.drawPath(path2, paint2);
                                drawCanvas.drawPath(path3, paint2);

                            } else {
                                // This is the drawMode -3 branch: the same overlay and three
                                // fills, without the guide line. The upload handler's first draw
                                // takes this path.
                                Log.d("wwwwwwwidth", AdHelper.newBuilder("=").append(newDrip.getWidth()).toString());
                                int width1 = newDrip.getWidth();
                                Log.d("wwwwwwwidth2scale2", "=" + nowScalefloat);
                                Path path1 = new Path();
                                path1.reset();
                                Bitmap bitmap = newDrip;
                                this.drawCanvas = canvas;
                                this.drawCanvas.drawBitmap(bitmap, (float) this.offsetX, (float) this.offsetY, paint);
                                float height3 = (float) bitmap.getHeight();
                                background.getWidth();
                                path1.moveTo((float) this.offsetX, ((float) this.offsetY) + height3);
                                path1.lineTo((float) background.getWidth(), ((float) this.offsetY) + height3);
                                path1.lineTo((float) background.getWidth(), (float) background.getHeight());
                                path1.lineTo((float) this.offsetX, (float) background.getHeight());
                                path1.lineTo((float) this.offsetX, ((float) this.offsetY) + height3);
                                Matrix matrix2 = new Matrix();
                                new RectF();
                                matrix2.setScale(nowScalefloat, nowScalefloat, this.pivotX, this.pivotY);
                                Path path2 = new Path();
                                path2.reset();
                                path2.moveTo(0.0f, (float) this.offsetY);
                                path2.lineTo((float) this.offsetX, (float) this.offsetY);
                                path2.lineTo((float) this.offsetX, (float) background.getHeight());
                                path2.lineTo(0.0f, (float) background.getHeight());
                                path2.lineTo(0.0f, (float) this.offsetY);
                                Matrix matrix3 = new Matrix();
                                new RectF();
                                matrix3.setScale(nowScalefloat, nowScalefloat, this.pivotX, this.pivotY);
                                Path path3 = new Path();
                                path3.reset();
                                path3.moveTo(((float) this.offsetX) + ((float) bitmap.getWidth()), (float) this.offsetY);
                                path3.lineTo((float) (background.getWidth() + Math.abs(this.totalOffsetX)), (float) this.offsetY);
                                path3.lineTo((float) (background.getWidth() + Math.abs(this.totalOffsetX)), (float) background.getHeight());
                                path3.lineTo(((float) this.offsetX) + ((float) bitmap.getWidth()), (float) background.getHeight());
                                path3.lineTo(((float) this.offsetX) + ((float) bitmap.getWidth()), (float) this.offsetY);
                                Matrix matrix4 = new Matrix();
                                new RectF();
                                matrix4.setScale(nowScalefloat, nowScalefloat, this.pivotX, this.pivotY);
                                Paint paint2 = new Paint();
                                paint2.setColor(this.selectedColor);
                                paint2.setStyle(Paint.Style.FILL);
                                drawCanvas.drawPath(path1, paint2);
                                drawCanvas.drawPath(path2, paint2);
                                drawCanvas.drawPath(path3, paint2);
                            }

                        }
                        // The finished copy replaces the fragment's image each time both size
                        // checks pass.
                        dripFragment.imageView.setImageBitmap(copy);
                    }
                }
            }
        }
    }

    /**
     * These are the pivot for the scale matrices built in drawDripEffect; -1 means no pivot has
     * been set yet.
     */
    public float pivotX = -1.0f;
    public float pivotY = -1.0f;
    public float angle;

    /**
     * Returns the angle in degrees of the line from the second pointer to the first, in the range
     * -180 to 180. Pointer 0 at (100,100) and pointer 1 at (0,0) give 45. The event must carry at
     * least two pointers, or getX(1) throws.
     */
    public final float rotationAngle(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2((double) (motionEvent.getY(0) - motionEvent.getY(1)), (double) (motionEvent.getX(0) - motionEvent.getX(1))));
    }

    /**
     * Top-left corner of the overlay in background pixels; a non-drag draw resets it, and drag
     * deltas move it.
     */
    public float offsetX = 0;
    public float offsetY = 0;

    public ArrayList<BackgroundItem> backgroundItems = new ArrayList<>();
    public ArrayList<ColorItem> colorItems = new ArrayList<>();
    /**
     * Fill and tint colour; -1 is the starting value, which drawDripEffect treats as opaque white.
     */
    public int selectedColor = -1;
    public ArrayList<DripItem> dripItems = new ArrayList<>();
    /**
     * Stays false until the upload reply has been turned into a cut-out and the bitmaps are ready.
     */
    public boolean effectReady = false;

    /**
     * Running sum of horizontal drag deltas since the last reset; its absolute value widens the
     * right-hand fill.
     */
    public int totalOffsetX = 0;

    /**
     * Null until the upload handler copies the image view's matrix. drawDripEffect reads its scale
     * and swaps in an identity matrix when startAngle is -1.
     */
    public Matrix imageMatrix = null;

    public PointF touchPoint = new PointF();

    /**
     * Sizes the screen layout to the container's measured size. The layout pass that requestLayout
     * schedules runs later on the main thread, so it picks up the width and height written
     * afterwards. The container must already be measured, or both sizes are 0.
     */
    public void syncScreenSize() {
        this.screenLayout.requestLayout();
        this.screenLayout.getLayoutParams().width = this.dripImageContainer.getMeasuredWidth();
        this.screenLayout.getLayoutParams().height = this.dripImageContainer.getMeasuredHeight();
    }

    public int activePointer = 0;

    /**
     * Returns the straight-line distance between the first two pointers: points 3 apart in x and 4
     * apart in y give 5. The event needs two pointers.
     */
    public final float pointerDistance(MotionEvent motionEvent) {
        float xDistance = motionEvent.getX(0) - motionEvent.getX(1);
        float yDistance = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((double) ((xDistance * xDistance) + (yDistance * yDistance)));
    }

    /**
     * Response handler for the cut-out upload. Creating one shows the progress layout, and both
     * success and failure hide it again.
     */
    public class ImageUploadHandler extends AsyncHttpResponseHandler {

        public ImageUploadHandler() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            Log.e("autoresponse", "onsuccess");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // The response bytes are decoded as a mutable bitmap. Data that is not an image is
            // handled as a failed request.
            Bitmap bitmap = BitmapFactory.decodeByteArray(response, 0, response.length, options);
            if (bitmap == null) {
                onFailure(statusCode, headers, response, null);
                return;
            }
            // The current picture is drawn onto a fresh transparent bitmap, and the response is
            // drawn over it with maskPaint. Where the response covers the picture, each pixel
            // keeps the picture's colour with its alpha multiplied by the response's alpha.
            EditorState editorState = EditorState.getInstance();
            Bitmap currentBitmap = EditorState.getInstance().bitmap;
            Bitmap cutOut = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cutOut);
            canvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, maskPaint);
            // The cut-out replaces the shared picture, so the effect and any later screen start
            // from it.
            editorState.bitmap = cutOut;
            dripFragment.imageView.setImageBitmap(EditorState.getInstance().bitmap);
            progressLayout.setVisibility(View.GONE);
            // Touch handling on the drip item image is attached only now, once there is a cut-out
            // to work on.
            dripItemImage.setOnTouchListener(new ImageTouchListener(Bird_DripPhotoEditorActivity.this));
            this.setBackgroundForaddedBitmap();
            // The backdrop asset is scaled to the cut-out's exact size, so the frame drawn over it
            // in drawDripEffect lands at x 0 and y 0.
            backgroundBitmap = Bitmap.createScaledBitmap(AssetBitmapLoader.fromAsset(Bird_DripPhotoEditorActivity.this, "b1.png"), EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), true);
            originalBitmap = EditorState.getInstance().bitmap;
            // An existing matrix is kept; only when the field is still null is the image view's
            // matrix taken.
            if (imageMatrix == null) {
                imageMatrix = dripItemImage.getImageMatrix();
            }

            // This order matters: effectReady, overlayBitmap and imageMatrix must be set before
            // the first draw. That draw passes dragged false to reset the offsets, startAngle -1
            // to reset the scale, and drawMode -3 to skip the guide line.
            effectReady = true;
            overlayBitmap = AssetBitmapLoader.fromAsset(Bird_DripPhotoEditorActivity.this, "drip/effect/a11.png");
            drawDripEffect(0, 0, false, -1.0f, -3, backgroundBitmap, originalBitmap);
        }

        /**
         * Also called directly with nulls when no upload starts, and from onSuccess when the reply
         * is not an image. It shows the uncut picture and a dialog.
         */
        public void onFailure(int statusCode, Header[] headers, final byte[] errorResponse, final Throwable e) {
            progressLayout.setVisibility(View.GONE);
            dripFragment.imageView.setImageBitmap(EditorState.getInstance().bitmap);
            Log.e("autoresponse", "failure");
            // The dialog's only button finishes this screen, so a failed cut-out ends the editor
            // instead of leaving it without an effect.
            final Dialog dialog = new Dialog(Bird_DripPhotoEditorActivity.this);
            View dialogView = LayoutInflater.from(Bird_DripPhotoEditorActivity.this).inflate(R.layout.try_again_dialog, null);
            dialog.setContentView(dialogView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tryAgain = dialog.findViewById(R.id.tvTry);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Puts a solid white bitmap, the same size as the shared picture, behind the drip image.
         */
        protected void setBackgroundForaddedBitmap() {
            dripBackgroundView.setImageBitmap(createSolidBitmap(EditorState.getInstance().bitmap.getWidth(), EditorState.getInstance().bitmap.getHeight(), Color.WHITE));
        }
    }

    public float currentScale = 1.0f;
    public Matrix transformMatrix = new Matrix();
    public float startScale = 1.0f;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();

    public int totalOffsetY = 0;

    /**
     * Back opens a confirmation dialog instead of closing the screen, and super is not called. The
     * dialog is not cancelable, so only its two buttons, wired to DialogDismissListener and
     * DialogFinishListener, can close it.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(Bird_DripPhotoEditorActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exitdialog);
        dialog.setCancelable(false);
        TextView messageText = dialog.findViewById(R.id.txt);
        messageText.setText("Are you sure you want to discard?");
        RelativeLayout no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new DialogDismissListener(Bird_DripPhotoEditorActivity.this, dialog));
        RelativeLayout yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new DialogFinishListener(Bird_DripPhotoEditorActivity.this, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drip_photo_editor);
        // The native ad is requested only when a network is available. Its callbacks go to
        // DripEditorAdListener.
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            // Instantiate a NativeAd object.
            String fbNative = getResources().getString(R.string.Fb_Native);
            nativeAd = new NativeAd(this, fbNative);

            DripEditorAdListener nativeAdListener = new DripEditorAdListener(Bird_DripPhotoEditorActivity.this);

            // Load the Native ad.
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

        }
        // Views are found through the decor view after setContentView; every later step, and the
        // upload handler, relies on these fields being set.
        View rootView = getWindow().getDecorView();
        doneButton = rootView.findViewById(R.id.ivDone);
        this.backView = rootView.findViewById(R.id.ivBack);
        this.dripImageContainer = rootView.findViewById(R.id.ivDripImage);
        progressLayout = rootView.findViewById(R.id.rlProgress);
        screenLayout = rootView.findViewById(R.id.Rlscreen);
        this.dripItemImage = rootView.findViewById(R.id.ivDripItem);
        this.dripButton = rootView.findViewById(R.id.ivDrip);
        this.backgroundButton = rootView.findViewById(R.id.ivBackground);
        this.colorButton = rootView.findViewById(R.id.ivColor);
        this.dripPanel = rootView.findViewById(R.id.viewDrip);
        this.backgroundPanel = rootView.findViewById(R.id.viewBackground);
        this.colorPanel = rootView.findViewById(R.id.viewColor);
        this.dripRecycler = rootView.findViewById(R.id.rvDripLayout);
        this.colorRecycler = rootView.findViewById(R.id.rvColorLayout);
        this.backgroundRecycler = rootView.findViewById(R.id.rvBackgroundLayout);
        this.dripBackgroundView = rootView.findViewById(R.id.ivDripBackground);
        // Creates a hidden temp folder under the shared Pictures directory; mkdirs creates any
        // missing parents, and its result is not checked.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Background Remover Pro/.temp");
        this.tempDir = file;
        if (!file.exists()) {
            this.tempDir.mkdirs();
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen layout is rendered into a bitmap of its own size. It must already be
                // laid out, because a zero width or height makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(screenLayout.getWidth(), screenLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                screenLayout.draw(c);

                EditorState editorState = EditorState.getInstance();
                // The render is scaled to twice its size on each side: a 540 x 960 layout gives
                // 1080 x 1920. The first render is recycled once the scaled copy exists, and the
                // copy becomes the shared picture.
                float newWidth = screenLayout.getWidth() * 2.0f;
                float newHeight = screenLayout.getHeight() * 2.0f;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidth = newWidth / ((float) width);
                matrix.postScale(scaleWidth, newHeight / ((float) height));
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                bitmap.recycle();
                editorState.bitmap = scaledBitmap;

                // After an interstitial is requested, a Timer polls the shared flags every 3 ms on
                // its own thread. If no ad was shown, it moves on at once; if one was shown, it
                // waits until the ad is dismissed. Both flags are cleared before leaving, so the
                // next check starts from false.
                FB_Google_Intertitial.showInterstitial(Bird_DripPhotoEditorActivity.this);
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");

                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                timer.cancel();

                                Intent i = new Intent(Bird_DripPhotoEditorActivity.this, Bird_ActivityEditor.class);
                                startActivity(i);
                                finish();

                            }else{  AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");

                            }
                        } else {
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();

                            Intent i = new Intent(Bird_DripPhotoEditorActivity.this, Bird_ActivityEditor.class);
                            startActivity(i);
                            finish();

                        }
                    }
                }, 0, 3);

            }
        });

        // The fragment is attached at once: its view is made when the activity starts, so it is
        // there before the upload's answer, which draws into it, can reach the main thread.
        Bird_DripPhotoEditorActivity.this.setupDripFragment();

        // Touch events on the container go to a ViewTouchListener built with false.
        this.dripImageContainer.setOnTouchListener(new ViewTouchListener(false));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The shared picture is saved as a JPEG at quality 100 for the upload. On an IOException,
        // path becomes null, and new File(null) below throws NullPointerException; the catch turns
        // that into no upload.
        Bitmap currentBitmap = EditorState.getInstance().bitmap;
        String path = tempDir.toString() + "/temp_image.jpg";
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }

        Boolean isReachable;
        try {
            // Reachability is tested by running a one-packet ping on the main thread, waited for at
            // most 5 seconds. A ping still running then, or any exception, counts as unreachable.
            Process ping = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", System.getProperty("ping.host", "www.google.com")});
            isReachable = ping.waitFor(5, TimeUnit.SECONDS) && ping.exitValue() == 0;
            ping.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            isReachable = Boolean.FALSE;
        }
        // uploadStarted becomes true only when post returns without throwing; any other outcome
        // leads to the failure dialog below.
        boolean uploadStarted = false;
        if (isReachable) {
            try {
                // Each put adds a field to the multipart form body; the saved picture goes in the
                // field named file.
                RequestParams requestParams = new RequestParams();
                requestParams.put("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 5.1; 1201 Build/LMY47I)");
                requestParams.put("Host", "grabcut.example");
                requestParams.put("Connection", "Keep-Alive");
                requestParams.put("Accept-Encoding", "gzip");
                requestParams.put("file", new File(path));
                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                // The timeout is 60000 ms, so a reply slower than one minute ends in the failure
                // callback.
                asyncHttpClient.setTimeout(60000);
                // The endpoint comes from the grabcut.url system property, with a built-in default
                // when it is unset.
                asyncHttpClient.post(System.getProperty("grabcut.url", "https://grabcut.example/NewGrabcut"), requestParams, new ImageUploadHandler());
                uploadStarted = true;
            } catch (Exception e2) {
                Log.e("Exception : ", ": " + e2);
            }
        }
        if (!uploadStarted) {
            // No network, or no picture to send: shown as a failed upload once the screen is up.
            dripImageContainer.post(new Runnable() {
                @Override
                public void run() {
                    // A new handler is created only to reuse its failure path. Its constructor
                    // shows the progress layout, and onFailure hides it again straight away.
                    new ImageUploadHandler().onFailure(0, null, null, null);
                }
            });
        }

        // The lists are filled last; their buttons and adapters do not depend on the upload
        // result.
        setupRecyclers();
    }

    /**
     * Places a new ImageFragment in the ivDripImage container after setting the screen layout's
     * parameters. commitAllowingStateLoss commits even after the activity state was saved. Any
     * exception is printed, and onCreate carries on.
     */
    private void setupDripFragment() {
        try {
            // The screen layout fills its parent and is centred in it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            screenLayout.setLayoutParams(layoutParams);
            this.dripFragment = new ImageFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.ivDripImage, this.dripFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the three tab buttons and fills the three lists. Each adapter gets its list and this
     * activity as its listener. Items are added after setAdapter, and notifyDataSetChanged then
     * makes each list show them.
     */
    private void setupRecyclers() {


        dripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllPanels();
                dripPanel.setVisibility(View.VISIBLE);
                dripRecycler.setVisibility(View.VISIBLE);
            }
        });

        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllPanels();
                backgroundPanel.setVisibility(View.VISIBLE);
                backgroundRecycler.setVisibility(View.VISIBLE);
            }
        });

        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllPanels();
                colorPanel.setVisibility(View.VISIBLE);
                colorRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Only the first two colour entries, both white, pass true. Some colours, such as #DB5D94,
        // appear twice, so equal colours sit at different positions in the list.
        colorAdapter = new ColorAdapter(colorItems, this, this);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        colorRecycler.setAdapter(colorAdapter);
        colorItems.add(new ColorItem(Color.parseColor("#FFFFFF"), true));
        colorItems.add(new ColorItem(Color.parseColor("#FFFFFF"), true));

        colorItems.add(new ColorItem(Color.parseColor("#EC5252"), false));
        colorItems.add(new ColorItem(Color.parseColor("#ECE453"), false));
        colorItems.add(new ColorItem(Color.parseColor("#C453ED"), false));
        colorItems.add(new ColorItem(Color.parseColor("#EC53D7"), false));
        colorItems.add(new ColorItem(Color.parseColor("#2196F3"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FF5722"), false));
        colorItems.add(new ColorItem(Color.parseColor("#E91E63"), false));
        colorItems.add(new ColorItem(Color.parseColor("#542EFF"), false));
        colorItems.add(new ColorItem(Color.parseColor("#5AF894"), false));
        colorItems.add(new ColorItem(Color.parseColor("#C84646"), false));
        colorItems.add(new ColorItem(Color.parseColor("#C1BA44"), false));
        colorItems.add(new ColorItem(Color.parseColor("#A144C3"), false));
        colorItems.add(new ColorItem(Color.parseColor("#A53796"), false));
        colorItems.add(new ColorItem(Color.parseColor("#010101"), false));
        colorItems.add(new ColorItem(Color.parseColor("#D1D1D1"), false));
        colorItems.add(new ColorItem(Color.parseColor("#438DE0"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FF643C"), false));
        colorItems.add(new ColorItem(Color.parseColor("#DD6666"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FFEF01"), false));
        colorItems.add(new ColorItem(Color.parseColor("#B77AE4"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FFDA01"), false));
        colorItems.add(new ColorItem(Color.parseColor("#1C7DC9"), false));
        colorItems.add(new ColorItem(Color.parseColor("#BF451E"), false));
        colorItems.add(new ColorItem(Color.parseColor("#CD1956"), false));
        colorItems.add(new ColorItem(Color.parseColor("#391CB8"), false));
        colorItems.add(new ColorItem(Color.parseColor("#42B96E"), false));
        colorItems.add(new ColorItem(Color.parseColor("#191818"), false));
        colorItems.add(new ColorItem(Color.parseColor("#595959"), false));
        colorItems.add(new ColorItem(Color.parseColor("#BF523A"), false));
        colorItems.add(new ColorItem(Color.parseColor("#B0643B"), false));
        colorItems.add(new ColorItem(Color.parseColor("#BB8449"), false));
        colorItems.add(new ColorItem(Color.parseColor("#B2AB4F"), false));
        colorItems.add(new ColorItem(Color.parseColor("#738E4B"), false));
        colorItems.add(new ColorItem(Color.parseColor("#629E5D"), false));
        colorItems.add(new ColorItem(Color.parseColor("#30905E"), false));
        colorItems.add(new ColorItem(Color.parseColor("#158883"), false));
        colorItems.add(new ColorItem(Color.parseColor("#3C5286"), false));
        colorItems.add(new ColorItem(Color.parseColor("#241868"), false));
        colorItems.add(new ColorItem(Color.parseColor("#92C41B"), false));
        colorItems.add(new ColorItem(Color.parseColor("#AB2126"), false));
        colorItems.add(new ColorItem(Color.parseColor("#D22FFA"), false));
        colorItems.add(new ColorItem(Color.parseColor("#23C7E1"), false));
        colorItems.add(new ColorItem(Color.parseColor("#F6999E"), false));
        colorItems.add(new ColorItem(Color.parseColor("#2C1E84"), false));
        colorItems.add(new ColorItem(Color.parseColor("#290132"), false));
        colorItems.add(new ColorItem(Color.parseColor("#9F015E"), false));
        colorItems.add(new ColorItem(Color.parseColor("#DB5D94"), false));
        colorItems.add(new ColorItem(Color.parseColor("#DB5D94"), false));
        colorItems.add(new ColorItem(Color.parseColor("#3FC921"), false));
        colorItems.add(new ColorItem(Color.parseColor("#F7FF01"), false));
        colorItems.add(new ColorItem(Color.parseColor("#A86DDA"), false));
        colorItems.add(new ColorItem(Color.parseColor("#B3FFFC"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FFF89A"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FFD867"), false));
        colorItems.add(new ColorItem(Color.parseColor("#DBD3D8"), false));
        colorItems.add(new ColorItem(Color.parseColor("#59C3C3"), false));
        colorItems.add(new ColorItem(Color.parseColor("#FFD900"), false));

        colorAdapter.notifyDataSetChanged();

        // Each drip item pairs an icon asset with an overlay asset. The first item, flagged true,
        // names a11.png, the same overlay the upload handler loads for the first draw.
        dripAdapter = new DripAdapter(dripItems, this, this);
        dripRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        dripRecycler.setItemAnimator(new DefaultItemAnimator());
        dripRecycler.setAdapter(dripAdapter);

        dripItems.add(new DripItem("block.png", "a11.png", true));
        dripItems.add(new DripItem("3_icon.webp", "3.webp", false));

        dripItems.add(new DripItem("9_icon.webp", "9.webp", false));
        dripItems.add(new DripItem("10_icon.webp", "10.webp", false));
        dripItems.add(new DripItem("11_icon.webp", "11.webp", false));
        dripItems.add(new DripItem("12_icon.webp", "12.webp", false));
        dripItems.add(new DripItem("14_icon.webp", "14.webp", false));
        dripItems.add(new DripItem("15_icon.webp", "15.webp", false));
        dripItems.add(new DripItem("21_icon.webp", "21.webp", false));
        dripAdapter.notifyDataSetChanged();

        // Background list of 21 items; only the first, which pairs white.webp with block.webp,
        // passes true.
        backgroundAdapter = new BackgroundAdapter(backgroundItems, this, this);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        backgroundRecycler.setItemAnimator(new DefaultItemAnimator());
        backgroundRecycler.setAdapter(backgroundAdapter);
        this.backgroundItems.add(new BackgroundItem("white.webp", "block.webp", true));
        this.backgroundItems.add(new BackgroundItem("a.webp", "a.webp", false));
        this.backgroundItems.add(new BackgroundItem("b.webp", "b.webp", false));
        this.backgroundItems.add(new BackgroundItem("c.webp", "c.webp", false));
        this.backgroundItems.add(new BackgroundItem("d.webp", "d.webp", false));
        this.backgroundItems.add(new BackgroundItem("e.webp", "e.webp", false));
        this.backgroundItems.add(new BackgroundItem("f.webp", "f.webp", false));
        this.backgroundItems.add(new BackgroundItem("g.webp", "g.webp", false));
        this.backgroundItems.add(new BackgroundItem("h.webp", "h.webp", false));
        this.backgroundItems.add(new BackgroundItem("i.webp", "i.webp", false));
        this.backgroundItems.add(new BackgroundItem("j.webp", "j.webp", false));
        this.backgroundItems.add(new BackgroundItem("k.webp", "k.webp", false));
        this.backgroundItems.add(new BackgroundItem("l.webp", "l.webp", false));
        this.backgroundItems.add(new BackgroundItem("m.webp", "m.webp", false));
        this.backgroundItems.add(new BackgroundItem("n.webp", "n.webp", false));
        this.backgroundItems.add(new BackgroundItem("o.webp", "o.webp", false));
        this.backgroundItems.add(new BackgroundItem("p.webp", "p.webp", false));
        this.backgroundItems.add(new BackgroundItem("q.webp", "q.webp", false));
        this.backgroundItems.add(new BackgroundItem("r.webp", "r.webp", false));
        this.backgroundItems.add(new BackgroundItem("s.webp", "s.webp", false));
        this.backgroundItems.add(new BackgroundItem("t.webp", "t.webp", false));
        backgroundAdapter.notifyDataSetChanged();
    }


}
