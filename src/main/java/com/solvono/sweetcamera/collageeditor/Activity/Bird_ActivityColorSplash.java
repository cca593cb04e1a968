package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.solvono.sweetcamera.collageeditor.Customview.TouchImageView;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.collage.listeners.ColorModeClickListener;
import app.collage.listeners.ColorSplashClickListener;
import app.collage.listeners.ColorSplashColorListener;
import app.collage.listeners.ColorSplashPanToggleListener;
import app.collage.listeners.ColorSplashUndoListener;
import app.collage.listeners.EditClickListener;
import app.collage.listeners.GrayModeClickListener;
import app.collage.listeners.ImageSourceDialogListener;
import app.collage.listeners.ReadStoragePermissionListener;
import app.collage.listeners.TimerInterstitialTask;
import app.collage.listeners.WriteStoragePermissionListener;
import app.segment.EditorState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Colour splash: the photo turns gray and a finger paints colour (or gray) back in. The painted
 * picture is shown by grayView; colorView, under it, shows the picture the brush copies from.
 */
public class Bird_ActivityColorSplash extends AppCompatActivity {
    public static String TAG = "ColorSplash";
    /** Longest side of the working picture, so strokes and undo snapshots stay light. */
    static final int MAX_SIDE = 1280;

    /** Nonzero while the picture is being saved: the mode buttons ignore clicks then. */
    public int busyState;
    /**
     * Modes: 0 none (touches do nothing, a new image may be chosen), 1 colour, 2 gray, 3 colour
     * rebuilt from the source photo, 4 pan. currentMode is the chosen mode (pan keeps it, to go
     * back to); colorMode is the mode shown, set by every setMode.
     */
    public int colorMode, currentMode, previousMode;
    /** 1 while a finger stroke is being painted: undo waits for it to end. */
    public int editMode;
    /**
     * True while pan is on. Touches then move both views instead of painting.
     */
    public boolean panEnabled;

    /** colorView: the brush's picture; grayView: the painted one. */
    public TouchImageView colorView, grayView;
    public View undoButton;
    /** originalBitmap: the photo at working size; sourceBitmap: the photo as it came in. */
    public Bitmap originalBitmap, grayBitmap, colorBitmap, sourceBitmap, currentBitmap;
    /** Draws into workBitmap, the picture grayView shows; currentBitmap is its last finished state. */
    public Canvas canvas;
    /**
     * A mutable copy of the gray picture at originalBitmap's size, so the brush shader's pixels
     * line up one to one with it.
     */
    public Bitmap workBitmap;
    /** One snapshot per finished stroke. */
    public ArrayList<Bitmap> canvasHistory = new ArrayList<>();
    /** Holds the picture the brush copies from. */
    public BrushSource brushSource;
    public Loader loader;

    private View[] modeButtons;
    /**
     * Set by openCamera and read back when the camera returns with code 788.
     */
    private File cameraFile;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The picture-space point of the previous touch event; a move draws a segment from it.
     */
    private final float[] lastPoint = new float[2];

    /** The picture a finger stroke copies its pixels from. */
    public static class BrushSource {
        public Bitmap bitmap;
    }

    /** The "please wait" dialog shown while a colour layer is built. */
    public static class Loader {
        public Dialog dialog;

        /**
         * Not cancelable, so the user cannot close it; setMode dismisses it.
         */
        Loader(Context context) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(context.getString(R.string.please_wait));
            progress.setCancelable(false);
            dialog = progress;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_splash);
        colorView = findViewById(R.id.colorView);
        grayView = findViewById(R.id.grayView);
        undoButton = findViewById(R.id.btnUndo);
        brushSource = new BrushSource();
        loader = new Loader(this);
        // Round caps and joins turn a lone point into a dot and join segments without gaps.
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);

        // Indexed by mode, so setMode can mark the one in use.
        modeButtons = new View[]{findViewById(R.id.btnFit), findViewById(R.id.btnColor),
                findViewById(R.id.btnGray), findViewById(R.id.btnSource), findViewById(R.id.btnPan)};
        modeButtons[0].setOnClickListener(new ColorSplashClickListener(this));
        modeButtons[1].setOnClickListener(new ColorModeClickListener(this));
        modeButtons[2].setOnClickListener(new GrayModeClickListener(this));
        modeButtons[3].setOnClickListener(new ColorSplashColorListener(this));
        modeButtons[4].setOnClickListener(new ColorSplashPanToggleListener(this));
        undoButton.setOnClickListener(new ColorSplashUndoListener(this));
        findViewById(R.id.btnNew).setOnClickListener(new ImageSourceDialogListener(this));
        findViewById(R.id.btnOpen).setOnClickListener(new ReadStoragePermissionListener(this));
        findViewById(R.id.btnEdit).setOnClickListener(new EditClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new WriteStoragePermissionListener(this));

        // Views, brush and buttons are all set up before the closing setImage, which reaches
        // modeButtons and loader through setMode.
        grayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (panEnabled) {
                    // Both views get the gesture, so the brush's picture stays under the painted one.
                    colorView.onTouchEvent(event);
                    // Returning false lets grayView's own onTouchEvent take the same event, so
                    // both views move together.
                    return false;
                }
                return paint(event);
            }
        });
        // The menu put the picked photo there.
        setImage(EditorState.getInstance().bitmap);
    }

    /** Starts over on a photo: the gray picture is shown and nothing is painted yet. */
    public void setImage(Bitmap photo) {
        sourceBitmap = photo;
        // Built first, because applyFilter reads originalBitmap.
        originalBitmap = createColorBitmap(photo);
        grayBitmap = applyFilter(-1);
        // A mutable copy, since the canvas draws into it; grayBitmap itself stays unpainted.
        workBitmap = grayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(workBitmap);
        grayView.setImageBitmap(workBitmap);
        colorView.setImageBitmap(originalBitmap);
        // The brush copies from the photo at working size until something replaces
        // brushSource.bitmap.
        brushSource.bitmap = originalBitmap;
        grayView.resetZoom();
        colorView.resetZoom();
        // History restarts with one entry, the unpainted gray picture. Undo is disabled while that
        // is all there is.
        canvasHistory.clear();
        saveStroke();
        undoButton.setEnabled(false);
        grayView.setPan(false);
        colorView.setPan(false);
        panEnabled = false;
        // In mode 0, touches paint nothing until a paint mode is picked.
        applyColorMode(0);
    }

    /** Paints one finger's stroke into the working picture with the brush's picture. */
    boolean paint(MotionEvent event) {
        // Outside modes 1 to 3 nothing is painted, but the touch is still consumed.
        if (colorMode < 1 || colorMode > 3) {
            return true;
        }
        // Screen point to picture pixel, through the view's current pan and zoom.
        Matrix toPicture = new Matrix();
        // Inverting the image matrix maps a touch from view pixels to picture pixels. It is read
        // on every event because pan and zoom change it.
        grayView.getImageMatrix().invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                editMode = 1;
                // The shader is rebuilt at each stroke start, so a new brushSource.bitmap takes
                // effect from the next stroke. It uses picture coordinates, like the canvas; CLAMP
                // repeats the edge pixels past the border.
                brush.setShader(new BitmapShader(brushSource.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // 30 dp on screen whatever the zoom.
                brush.setStrokeWidth(toPicture.mapRadius(30 * getResources().getDisplayMetrics().density));
                // A tap alone leaves a dot. Width example: at density 2, 30 dp is 60 screen px; on
                // a picture shown at 2x zoom that maps to 30 picture px.
                canvas.drawPoint(point[0], point[1], brush);
                break;
            case MotionEvent.ACTION_MOVE:
                // A segment from the previous event's point, so fast moves leave no gaps.
                canvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], brush);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A stroke ended by cancel is kept as well.
                saveStroke();
                undoButton.setEnabled(true);
                // Cleared last, once the snapshot exists, because undo waits for editMode 0.
                editMode = 0;
                break;
        }
        // Stored for every action, including the down that the first move starts from.
        lastPoint[0] = point[0];
        lastPoint[1] = point[1];
        grayView.invalidate();
        return true;
    }

    /** Keeps the finished state for undo and as currentBitmap. */
    void saveStroke() {
        // Immutable copies, so later strokes on workBitmap never change a snapshot.
        Bitmap snapshot = workBitmap.copy(Bitmap.Config.ARGB_8888, false);
        canvasHistory.add(snapshot);
        if (currentBitmap != null) {
            // currentBitmap is a separate copy of its snapshot, so recycling the old one leaves
            // the history intact.
            currentBitmap.recycle();
        }
        currentBitmap = snapshot.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Chooses a paint mode (colorMode family) and shows it. */
    public void applyColorMode(int mode) {
        currentMode = mode;
        setMode(mode);
    }

    /** Shows a mode: its button is marked; ends the wait dialog of a colour rebuild. */
    public void setMode(int mode) {
        colorMode = mode;
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i].setAlpha(i == mode ? 1f : 0.5f);
        }
        // Dismissing a dialog that is not showing has no effect, so every mode change can end the
        // wait.
        loader.dialog.dismiss();
    }

    /** "Fit": false leaves painting for mode 0 and shows the whole picture again. */
    public void setColorMode(boolean paint) {
        // No mode change while a save is under way.
        if (busyState != 0) {
            return;
        }
        grayView.setPan(false);
        colorView.setPan(false);
        panEnabled = false;
        if (!paint) {
            grayView.resetZoom();
            colorView.resetZoom();
        }
        applyColorMode(paint ? 1 : 0);
    }

    /** The working photo in gray, tinted by the given colour: -1 (white) leaves it plain gray. */
    public Bitmap applyFilter(int tint) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel gray. The scale then multiplies each channel by the tint's
        // share of 255.
        matrix.setSaturation(0f);
        ColorMatrix tintMatrix = new ColorMatrix();
        // Example: -1 is opaque white, so each factor is 255/255 = 1 and the gray is unchanged.
        // Alpha is never scaled.
        tintMatrix.setScale(Color.red(tint) / 255f, Color.green(tint) / 255f, Color.blue(tint) / 255f, 1f);
        matrix.postConcat(tintMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The result is the same size as originalBitmap, which workBitmap and the brush shader
        // rely on.
        Bitmap gray = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(gray).drawBitmap(originalBitmap, 0f, 0f, paint);
        return gray;
    }

    /** A colour copy of a photo at the working size (longest side at most MAX_SIDE). */
    public Bitmap createColorBitmap(Bitmap photo) {
        // Never enlarges. Example: 4000x3000 gives scale 1280/4000 = 0.32, so 1280x960; 800x600
        // stays 800x600.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(photo.getWidth(), photo.getHeight()));
        Bitmap color = Bitmap.createBitmap(Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas colorCanvas = new Canvas(color);
        colorCanvas.scale(scale, scale);
        // Filtering smooths the downscaled pixels.
        colorCanvas.drawBitmap(photo, 0f, 0f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return color;
    }

    /** "Edit": hands the painted picture to the photo editor, as the other feature screens do. */
    public void handleEditClick() {
        // A mutable copy, because the editor may draw on it and saveStroke later recycles
        // currentBitmap itself.
        EditorState.getInstance().bitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        startActivity(new Intent(this, Bird_ActivityEditor.class));
    }

    /** "Open", with read access: picks a new photo from the gallery (result code 1). */
    public void pickPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    /** "Save", with write access: a JPEG in the save folder, then (after the ad gate) the output screen. */
    public void savePhoto() {
        // Set before writing so the mode buttons ignore clicks; only a failed save resets it here.
        busyState = 1;
        File file;
        try {
            file = Bird_ActivityEditor.savePicture(this, currentBitmap, "ColorSplash_", 95);
        } catch (IOException e) {
            e.printStackTrace();
            busyState = 0;
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output screen finds the saved file through EditorState.
        EditorState.getInstance().imageFile = file;
        FB_Google_Intertitial.showInterstitial(this);
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerInterstitialTask(this, timer), 0L, 3L);
    }

    /** Camera, after CameraPermissionListener's request: the photo is written to the cache folder. */
    void openCamera() {
        cameraFile = new File(getCacheDir(), "colorsplash_camera.jpg");
        // The authority has to match the FileProvider the app declares. The camera app writes the
        // full-size photo to this URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 788);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any refused permission stops the action.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An empty result, from an interrupted request, does nothing and shows no message.
        if (grantResults.length == 0) {
            return;
        }
        // The codes continue the action the permission was asked for: 786 save, 787 gallery, 788
        // camera.
        if (requestCode == 786) {
            savePhoto();
        } else if (requestCode == 787) {
            pickPhoto();
        } else if (requestCode == 788) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap photo = null;
        try {
            // Code 1 is the gallery pick; a result without data leaves photo null.
            if (requestCode == 1 && data != null && data.getData() != null) {
                photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } else if (requestCode == 788) {
                // For code 788, the camera wrote to the file that openCamera chose.
                photo = BitmapFactory.decodeFile(cameraFile.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the picture cannot be decoded, the current one stays.
        if (photo != null) {
            setImage(photo);
        }
    }
}
