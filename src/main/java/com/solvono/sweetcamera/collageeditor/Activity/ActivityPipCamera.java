package com.solvono.sweetcamera.collageeditor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;

import app.collage.listeners.PipCameraAdListener;
import app.collage.listeners.PipCameraViewHolder;
import app.collage.listeners.PipTabClickListener;
import app.collage.text.PipFrameFragment;

/**
 * Picture-in-picture screen: the photo in EditorState is shown inside the frame picked from the
 * strip (each frame is a PipFrameFragment in flPip); done flattens it and opens the photo editor.
 */
public class ActivityPipCamera extends AppCompatActivity {
    /**
     * Strip thumbnails: for each PipFrameFragment position, the picture it loads as the frame.
     */
    public static final int[] FRAME_THUMBNAILS = {
            R.mipmap.f1, R.mipmap.f2, R.mipmap.f3, R.mipmap.f4, R.mipmap.f5, R.mipmap.f6, R.mipmap.f7,
            R.mipmap.f8, R.mipmap.f9, R.mipmap.f10, R.mipmap.f11, R.mipmap.f12, R.mipmap.f13, R.mipmap.f14,
            R.mipmap.f15, R.mipmap.f16, R.mipmap.f17, R.mipmap.f18, R.mipmap.f19, R.mipmap.f20, R.mipmap.f21,
            R.mipmap.f22, R.mipmap.f23, R.mipmap.f24, R.mipmap.f25, R.mipmap.f26, R.mipmap.f27, R.mipmap.f28,
            R.mipmap.f29, R.mipmap.f30, R.mipmap.f31, R.mipmap.f32, R.mipmap.f33, R.mipmap.f34, R.mipmap.f38,
            R.mipmap.f39, R.mipmap.f36, R.mipmap.fm35, R.mipmap.fm37, R.mipmap.f40, R.mipmap.fm41};

    /**
     * Filled by PipCameraViewHolder, which runs in onCreate before the recycler is used.
     */
    public RecyclerView thumbnailsRecycler;
    public PipCameraViewHolder viewHolder;
    public PipAdapter pipAdapter;
    /** The frame on show; the tab listener replaces it and done flattens it. */
    public PipFrameFragment currentFragment;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_camera);
        // The native ad is requested only when a network is up; otherwise nativeAd stays null.
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new NativeAd(ActivityPipCamera.this, getResources().getString(R.string.Fb_Native));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new PipCameraAdListener(this)).build());
        }
        // Binds the strip into thumbnailsRecycler and wires back and done.
        viewHolder = new PipCameraViewHolder(this);
        // PipCameraViewHolder has to run first, because it binds thumbnailsRecycler, which is null
        // until then.
        thumbnailsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pipAdapter = new PipAdapter(this);
        // The adapter is set before the first frame is shown below, because that tap goes through
        // pipAdapter.
        thumbnailsRecycler.setAdapter(pipAdapter);
        // The first frame is shown at once, the same way a tap on it would.
        new PipTabClickListener(pipAdapter, 0).onClick(thumbnailsRecycler);
    }

    /**
     * The frame strip: one thumbnail per frame; a tap shows that frame (PipTabClickListener).
     */
    public class PipAdapter extends RecyclerView.Adapter<PipAdapter.FrameHolder> {
        public final ActivityPipCamera activity;

        public PipAdapter(ActivityPipCamera activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView adds the row itself; the parent only supplies
            // layout params.
            return new FrameHolder(LayoutInflater.from(activity).inflate(R.layout.pipframeitem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
            // A position indexes FRAME_THUMBNAILS by array order, not by the number in a name; the
            // entries are not in numeric order.
            Glide.with(activity).load(FRAME_THUMBNAILS[position]).into(holder.frameImage);
            // A fresh listener is set on every bind, because a recycled holder may now stand for
            // another position.
            holder.itemView.setOnClickListener(new PipTabClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The strip's length follows the array, so adding an entry lengthens the strip.
            return FRAME_THUMBNAILS.length;
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            public final ImageView frameImage;

            public FrameHolder(View view) {
                super(view);
                frameImage = view.findViewById(R.id.imgFrame);
            }
        }
    }
}
