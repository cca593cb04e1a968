/*
 * Lists the .jpg, .jpeg and .png files saved in a folder named after the app on external storage,
 * newest first, and shows them as a two-column grid. Each cell loads its thumbnail through a
 * FileProvider URI. Clicks and long presses go to listener classes that receive the adapter and
 * the item's position. When the device is online, a native ad is requested with MyFileAdListener.
 * Back first hides an open preview and only then leaves.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.bumptech.glide.Glide;
import com.solvono.sweetcamera.collageeditor.R;

import app.collage.listeners.FileLongClickListener;
import app.collage.listeners.MyFileAdListener;
import app.collage.listeners.MyFileViewBinder;
import app.collage.listeners.OpenOutputOnClickListener;
import app.glitch.model.CollageItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyFileActivity extends AppCompatActivity {
   public ImageAdapter adapter;
   /**
    * Backs the adapter's count and binding; loadImages rebuilds it in full on each call.
    */
   public ArrayList<CollageItem> imageItems = new ArrayList<>();
   public ImageView previewView;
   public RecyclerView recyclerView;
   public NativeAdLayout nativeAdLayout;
   public LinearLayout adContainer;
   public NativeAd nativeAd;
   /**
    * While true, back hides previewView and does not close the screen.
    */
   public boolean previewShowing = false;

   /**
    * Clears imageItems, fills it again from disk, and then sets a new layout manager and adapter,
    * so calling it again rebuilds the grid rather than adding to it.
    */
   public void loadImages() {
      try {
         this.imageItems.clear();
         File outputFolder = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/");
         // Creating the folder when it is missing lets listFiles return an empty array. If listing
         // still gives null, the length read throws, and the outer catch leaves the list empty
         // with no adapter set.
         outputFolder.mkdirs();
         File[] imageFiles = outputFolder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
               // The suffix match is case-sensitive, so a name ending in .JPG is not listed.
               return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            }
         });
         if (imageFiles.length > 0) {
            try {
               // A single file needs no sorting.
               if (imageFiles.length > 1) {
                  // Newest files first
                  Collections.sort(Arrays.asList(imageFiles), new Comparator() {
                     public int compare(Object arg0, Object arg1) {
                        long left = ((File) arg0).lastModified();
                        long right = ((File) arg1).lastModified();
                        // Gives the newer file a lower position. For example, with left at 200 and
                        // right at 100, the result is -1, so the file modified at 200 comes first;
                        // equal times give 0.
                        return right < left ? -1 : left < right ? 1 : 0;
                     }
                  });
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         int i = 0;
         while (true) {
            int length = imageFiles.length;
            if (i < length) {
               CollageItem imageItem = new CollageItem();
               imageItem.file = imageFiles[i];
               imageItem.selected = false;
               this.imageItems.add(imageItem);
               i++;
            } else {
               // Runs once every file has been wrapped; with an empty folder the grid still gets
               // an adapter with zero items.
               this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
               this.recyclerView.setHasFixedSize(true);
               this.adapter = new ImageAdapter(this);
               this.recyclerView.setAdapter(this.adapter);
               return;
            }
         }
      } catch (Exception e2) {
         e2.printStackTrace();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_my_file);
      // Runs before loadImages; recyclerView, which loadImages uses, is not assigned anywhere else
      // in this class.
      new MyFileViewBinder(this);
      loadImages();


      // Reuses the home screen's static check; when offline, no ad is requested.
      boolean networkConnected = Bits_HomeActivity.isNetworkConnected(MyFileActivity.this);
      if (networkConnected) {
         // Load Fb ad
         nativeAd = new NativeAd(MyFileActivity.this,  getResources().getString(R.string.Fb_Native));
         final NativeAdListener nativeAdListener = new MyFileAdListener(this);
         nativeAd.loadAd(
                 nativeAd.buildLoadAdConfig()
                         .withAdListener(nativeAdListener)
                         .build());

      }

   }

   public class ImageAdapter extends RecyclerView.Adapter {
      public LayoutInflater inflater;
      // The click listeners reach the screen through the adapter.
      public final MyFileActivity activity = MyFileActivity.this;

      public ImageAdapter(Context cxt) {
         this.inflater = LayoutInflater.from(cxt);
      }

      @Override
      public int getItemCount() {
         return MyFileActivity.this.imageItems.size();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         ImageViewHolder h = (ImageViewHolder) holder;
         try {
            MyFileActivity myFileActivity = MyFileActivity.this;
            // Loads the file through a content URI whose authority is the package name plus
            // ".provider". If getting that URI fails, the error is logged and the cell stays
            // without an image or listeners.
            Glide.with(myFileActivity).load(FileProvider.getUriForFile(myFileActivity, MyFileActivity.this.getPackageName() + ".provider", MyFileActivity.this.imageItems.get(position).file)).into(h.thumbnailView);
            // Uses the position from bind time, which holds because the list changes only through
            // loadImages, and that call sets a new adapter.
            h.thumbnailView.setOnClickListener(new OpenOutputOnClickListener(this, position));
            h.thumbnailView.setOnLongClickListener(new FileLongClickListener(this, position));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // The constructor does not use its second parameter, so passing null has no effect.
         return new ImageViewHolder(this.inflater.inflate(R.layout.filelistitem, parent, false), null);
      }

      public class ImageViewHolder extends RecyclerView.ViewHolder {
         public ImageView thumbnailView;

         public ImageViewHolder(View convertView, MyFileAdListener adListener) {
            super(convertView);
            this.thumbnailView = convertView.findViewById(R.id.imgShape);
         }
      }
   }

   @Override
   public void onBackPressed() {
      if (this.previewShowing) {
         this.previewShowing = false;
         this.previewView.setVisibility(View.GONE);
         // Rebinds every cell after the preview is hidden.
         this.adapter.notifyDataSetChanged();
         return;
      }
      super.onBackPressed();
   }
}
