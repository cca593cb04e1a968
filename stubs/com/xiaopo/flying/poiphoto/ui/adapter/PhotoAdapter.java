// Stand-in for the PoiPhoto picker library (com.xiaopo.flying.poiphoto), which no registry serves:
// a grid of square photo thumbnails; a tap selects or unselects a photo, up to maxCount, and tells
// the listeners. Its fields are public because the app sets and clears them directly.
package com.xiaopo.flying.poiphoto.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Photo photo, int position);
    }

    public interface OnPhotoUnSelectedListener {
        void onPhotoUnSelected(Photo photo, int position);
    }

    public interface OnSelectedMaxListener {
        void onSelectedMax();
    }

    public List<Photo> photos = new ArrayList<>();
    public int maxCount = Integer.MAX_VALUE;
    public OnPhotoSelectedListener onPhotoSelectedListener;
    public OnPhotoUnSelectedListener onPhotoUnSelectedListener;
    public OnSelectedMaxListener onSelectedMaxListener;
    public List<Photo> selectedPhotos = new ArrayList<>();
    public Set<String> selectedPhotoPaths = new HashSet<>();
    /** Drawn over a selected thumbnail; 0 draws nothing. */
    public int selectedResId;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photoView;
        final ImageView shadowView;

        PhotoViewHolder(FrameLayout itemView, ImageView photoView, ImageView shadowView) {
            super(itemView);
            this.photoView = photoView;
            this.shadowView = shadowView;
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A cell as high as the grid column is wide.
        FrameLayout cell = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setPadding(2, 2, 2, 2);
        ImageView photoView = new ImageView(parent.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView shadowView = new ImageView(parent.getContext());
        shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
        cell.addView(shadowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PhotoViewHolder(cell, photoView, shadowView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final Photo photo = photos.get(position);
        Picasso.with(holder.itemView.getContext()).load(new File(photo.getPath())).fit().centerCrop().into(holder.photoView);
        if (selectedPhotoPaths.contains(photo.getPath()) && selectedResId != 0) {
            holder.shadowView.setImageResource(selectedResId);
            holder.shadowView.setVisibility(View.VISIBLE);
        } else {
            holder.shadowView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(photo, holder.getAdapterPosition());
            }
        });
    }

    private void toggle(Photo photo, int position) {
        if (selectedPhotoPaths.contains(photo.getPath())) {
            selectedPhotos.remove(photo);
            selectedPhotoPaths.remove(photo.getPath());
            notifyItemChanged(position);
            if (onPhotoUnSelectedListener != null) {
                onPhotoUnSelectedListener.onPhotoUnSelected(photo, position);
            }
        } else if (selectedPhotos.size() >= maxCount) {
            if (onSelectedMaxListener != null) {
                onSelectedMaxListener.onSelectedMax();
            }
        } else {
            selectedPhotos.add(photo);
            selectedPhotoPaths.add(photo.getPath());
            notifyItemChanged(position);
            if (onPhotoSelectedListener != null) {
                onPhotoSelectedListener.onPhotoSelected(photo, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }
}
