/*
 * Shows a three-column grid of device photos (at most nine selectable) and a horizontal strip of
 * collage layouts, and loads a native ad only when a network is connected. onCreate builds both
 * adapters and attaches listener objects from app.collage that receive this activity. It then
 * starts LoadPhotosTask at once if both storage permissions are held; otherwise it requests them,
 * and onRequestPermissionsResult starts the task. CollageHandler turns a LOAD_BITMAP message
 * carrying a path into a Picasso decode, and turns SHOW_PUZZLE_LAYOUT into a LayoutRunnable posted
 * on the layout list. The public lists, the cache and the static layout fields are state shared
 * with those listener classes.
 */
package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.Activity.Bits_HomeActivity;
import com.solvono.sweetcamera.collageeditor.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.xiaopo.flying.poiphoto.PhotoManager;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import app.collage.ClearClickListener;
import app.collage.CollageAdListener;
import app.collage.ProcessClickListener;
import app.collage.PhotoAddListener;
import app.collage.LoadPhotosTask;
import app.collage.PhotoRemoveListener;
import app.collage.MaxPhotosListener;
import app.collage.PhotoLoadTarget;
import app.collage.PuzzleAdapter;
import app.collage.EmptyCollageCallback;
import app.collage.LayoutRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityCollage extends AppCompatActivity {
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;

    /**
     * REQUEST_PERMISSION pairs the request in onCreate with its check in
     * onRequestPermissionsResult; LOAD_BITMAP and SHOW_PUZZLE_LAYOUT are the msg.what codes
     * CollageHandler switches on.
     */
    private static final int REQUEST_PERMISSION = 110;
    private static final int LOAD_BITMAP = 120;
    private static final int SHOW_PUZZLE_LAYOUT = 119;

    public CollageHandler handler;

    public RecyclerView photoListView;
    public RecyclerView puzzleListView;

    public PhotoAdapter photoAdapter;
    public PuzzleAdapter puzzleAdapter;

    public int screenWidth;

    public List<Bitmap> bitmaps = new ArrayList<>();
    public ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Picasso holds a Target only weakly, so each PhotoLoadTarget is kept here; without this
     * strong reference a target could be collected before its bitmap is delivered.
     */
    public List<Target> pendingTargets = new ArrayList<>();
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();

    /**
     * Being static, these outlive any one activity instance and are not reset by onDestroy.
     */
    public static PuzzleLayout puzzleLayout;
    public static int puzzleWidth;
    public static int puzzleHeight;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        if (Bits_HomeActivity.isNetworkConnected(this)) {
            CollageAdListener callback=new CollageAdListener(this);
            nativeAd = new NativeAd(this, this.getResources().getString(R.string.Fb_Native));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(callback).build());
        }

        handler = new CollageHandler(this);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        photoListView = findViewById(R.id.photo_list);
        puzzleListView = findViewById(R.id.puzzle_list);

        photoAdapter = new PhotoAdapter();
        // maxCount caps the selection at nine photos, and MaxPhotosListener, set below, is the
        // listener for reaching that cap.
        photoAdapter.maxCount = 9;
        photoAdapter.selectedResId = R.drawable.photo_selected_shadow;
        photoListView.setAdapter(photoAdapter);
        photoListView.setLayoutManager(new GridLayoutManager(this, 3));

        puzzleAdapter = new PuzzleAdapter();
        puzzleListView.setAdapter(puzzleAdapter);
        puzzleListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        puzzleListView.setHasFixedSize(true);

        puzzleAdapter.selectListener = new EmptyCollageCallback(this);
        photoAdapter.onPhotoSelectedListener = new PhotoAddListener(this);
        photoAdapter.onPhotoUnSelectedListener = new PhotoRemoveListener(this);
        photoAdapter.onSelectedMaxListener = new MaxPhotosListener(this);

        findViewById(R.id.btn_cancel).setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.btn_more).setOnClickListener(new ProcessClickListener(this));

        // Loading needs both read and write permission; if either is missing, both are requested
        // together and loading waits for the callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new LoadPhotosTask(this).execute(new PhotoManager[]{new PhotoManager(this)});
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }


    public void onDestroy() {
        super.onDestroy();
        bitmapCache.clear();
        // After destroy, bitmapCache and bitmaps are null, so no callback may touch them once the
        // activity is gone.
        bitmapCache = null;
        bitmaps.clear();
        bitmaps = null;
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Photos load only when both results are granted; a denial, or a result array shorter than
        // two such as a cancelled request, leaves the grid empty with no retry here.
        if (requestCode == REQUEST_PERMISSION && grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            new LoadPhotosTask(this).execute(new PhotoManager[]{new PhotoManager(this)});
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity in memory.
     */
    public static class CollageHandler extends Handler {
        public WeakReference<ActivityCollage> collageRef;

        public CollageHandler(ActivityCollage activity) {
            collageRef = new WeakReference<>(activity);
        }


        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_PUZZLE_LAYOUT) {
                // collageRef.get() returns null once the activity is collected: nothing to do.
                ActivityCollage activity = collageRef.get();
                if (activity == null) {
                    return;
                }
                // Posting to the list view runs LayoutRunnable on the UI thread through that
                // view's message queue.
                activity.puzzleListView.post(new LayoutRunnable(activity));
            } else if (msg.what == LOAD_BITMAP) {
                ActivityCollage activity = collageRef.get();
                if (activity == null) {
                    return;
                }

                // msg.obj must be a String path; any other type throws ClassCastException here.
                String path = (String) msg.obj;
                Log.d("Bird_MainActivity", "fetchBitmap: ");
                PhotoLoadTarget target = new PhotoLoadTarget(activity, path);
                // Decode the photo as a 300x300 RGB_565 bitmap into the target
                RequestCreator request = Picasso.with(activity).load("file:///" + path);
                // centerInside scales the image so both sides fit within 300 while keeping its
                // aspect ratio: a 1200x900 photo becomes 300x225, which at two bytes per RGB_565
                // pixel is 135,000 bytes.
                request.resize(300, 300);
                request.centerInside();
                request.config(Bitmap.Config.RGB_565);
                request.into(target);
                activity.pendingTargets.add(target);
            }
        }
    }
}
