/*
 * Lists image categories as a single-column list, each row holding a horizontal strip of images,
 * and receives a crop result for a chosen image. Categories come from the static
 * EditorState.imageCategories. When that list is empty, onCreate requests it from the images API
 * and leaves the progress showing; otherwise it hides the progress and builds the list at once. A
 * tap on an image goes to BackgroundItemClickListener. ImageDownloadTask saves an image to
 * tempFile and hands the scanned file to CropLaunchListener. A successful crop stores its Uri in
 * EditorState, shows an interstitial, opens Bird_ActivityBackgroundEditor once the ad is done, and
 * closes this screen.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Utils.FB_Google_Intertitial;

import app.glitch.api.ApiFactory;
import app.glitch.api.StickerApi;
import app.segment.EditorState;
import app.glitch.data.ImagesCallback;
import app.collage.listeners.BackgroundItemClickListener;
import app.collage.listeners.CropLaunchListener;
import app.collage.listeners.GridSetupListener;
import app.collage.listeners.ListofBackgroundAdListener;
import app.glitch.model.CollageItem;
import app.util.AdHelper;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityListofBackground extends AppCompatActivity {
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    public RecyclerView categoryList;
    /**
     * The downloaded image file, set only in ImageDownloadTask.doInBackground and deleted after a
     * successful crop result. It stays null until a download has run.
     */
    public File tempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_images);
        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(new ListofBackgroundAdListener(this))
                            .build());

        }
        View rootView = getWindow().getDecorView();
        categoryList = rootView.findViewById(R.id.Rvcategory);


        EditorState editorState = EditorState.getInstance();
        // Progress is shown before the branch; only the else branch dismisses it in this method.
        editorState.showProgress(this);
        // imageCategories is static, so a list fetched on an earlier visit is reused without a new
        // request.
        if (EditorState.imageCategories.size() == 0) {
            // The listener is given this activity and stored on the shared state before the
            // request is queued.
            editorState.callback = new GridSetupListener(this);

            if (EditorState.imageCategories.size() <= 0) {

                // A one-element array gives a boolean that the callback can change and any other
                // holder of the array can see; it starts false.
                boolean[] authenticated = new boolean[]{false};
                // The endpoint can be replaced at runtime with the system property
                // content.images.url; the second argument is the API key.
                ApiFactory
                        .getClient()
                        .create(StickerApi.class)
                        .getImages(System.getProperty("content.images.url", "http://content.example/app/Images/images-api.php"), "YOUR_IMAGES_API_KEY")
                        .enqueue(new ImagesCallback(authenticated));

            }

        } else {
            editorState.dismissProgress();
            setupCategoryList();
        }


        categoryList.setNestedScrollingEnabled(false);

    }


    /**
     * Builds the outer list from EditorState.imageCategories. In this class it is called only from
     * onCreate, when that list is already non-empty.
     */
    private void setupCategoryList() {


        // A span count of 1 makes the grid a single column, one category per row.
        categoryList.setLayoutManager(new GridLayoutManager(this, 1));
        categoryList.setHasFixedSize(true);
        // The adapter holds the same list object that EditorState holds, since the constructor
        // stores the reference it is given.
        CategoryAdapter adapter = new CategoryAdapter(this, EditorState.imageCategories);
        categoryList.setAdapter(adapter);


    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the crop request code, 96 the crop error result code
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 69) {
                    try {
                        // Reads the cropped image Uri under uCrop's output extra key. Any
                        // exception in this branch, including one from a null data Intent, is
                        // caught and printed.
                        final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                        EditorState.getInstance();
                        // imageUri is a static field of EditorState, so it outlives this screen.
                        EditorState.imageUri = resultUri;

                        FB_Google_Intertitial.showInterstitial(ActivityListofBackground.this);
                        final Timer timer = new Timer();
                        // Same 3 ms poll as the exit screen. Bird_ActivityBackgroundEditor opens
                        // either when the shown ad has been dismissed or at once if no ad was
                        // shown, and both shared flags are cleared first.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                if (FB_Google_Intertitial.adShown) {
                                    if (FB_Google_Intertitial.adDismissed) {
                                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjj");
                                        FB_Google_Intertitial.adDismissed = false;
                                        FB_Google_Intertitial.adShown = false;
                                        timer.cancel();
                                        startActivity(new Intent(ActivityListofBackground.this, Bird_ActivityBackgroundEditor.class));

                                    } else {
                                        AdHelper.logFlag(AdHelper.newBuilder(""), FB_Google_Intertitial.adDismissed, "jjjjjjjjjjjjjjj");
                                    }
                                } else {
                                    FB_Google_Intertitial.adDismissed = false;
                                    FB_Google_Intertitial.adShown = false;
                                    timer.cancel();
                                    startActivity(new Intent(ActivityListofBackground.this, Bird_ActivityBackgroundEditor.class));

                                }
                            }
                        }, 0, 3);

                        // This runs straight after scheduling, not after the ad. RESULT_OK with an
                        // empty Intent is returned and finish() is called while the timer keeps
                        // polling.
                        Intent intentResult = new Intent();
                        setResult(RESULT_OK, intentResult);
                        finish();
                        // Removes the downloaded source image. A null tempFile throws here, and
                        // the exception is caught and printed.
                        try {
                            if (tempFile.exists())
                                tempFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 96:
                final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                break;
        }
    }


    /**
     * The outer adapter makes one row per CollageItem, showing its name, a "new" label, and a
     * nested horizontal ShapeAdapter built from the item's json.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public LayoutInflater inflater;
        public ArrayList<CollageItem> categories;
        public Context context;

        public CategoryAdapter(Context context, ArrayList<CollageItem> categories) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }


        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // Capitalises only the first letter, so "flowers" becomes "Flowers". The name must be
            // non-empty, because substring(0, 1) throws on an empty string.
            holder.categoryName.setText((categories.get(position).name.substring(0, 1).toUpperCase() + categories.get(position).name.substring(1)));
            // Only the exact string "1" shows the label. Holders are recycled, so the else branch
            // must hide the label again.
            if (categories.get(position).newFlag.equals("1")) {
                holder.newLabel.setVisibility(View.VISIBLE);
            } else {
                holder.newLabel.setVisibility(View.GONE);
            }
            ArrayList<String> url = new ArrayList<>();
            try {
                // json must be an array of objects, each with a url string:
                // [{"url":"a"},{"url":"b"}] gives the list a, b. A malformed value is printed, and
                // the row's image list is left as it was.
                JSONArray jsonArray = new JSONArray(categories.get(position).json);

                for (int i = 0; i < jsonArray.length(); i++) {
                    url.add(jsonArray.getJSONObject(i).getString("url"));
                }

                // The order is reshuffled on every bind, so a row rebound after scrolling may show
                // its images in a different order.
                Collections.shuffle(url);

                // A new layout manager and ShapeAdapter are made on each bind, replacing any left
                // on a recycled holder.
                holder.imageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                holder.imageList.setHasFixedSize(true);
                ShapeAdapter adapter = new ShapeAdapter(context, url);
                holder.imageList.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(inflater.inflate(R.layout.listitem_img, parent, false));
        }


        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView categoryName;
            public RecyclerView imageList;
            public TextView newLabel;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                categoryName = itemView.findViewById(R.id.tvCatName);
                imageList = itemView.findViewById(R.id.Rvimg);
                newLabel = itemView.findViewById(R.id.lblnew);

            }
        }
    }

    /**
     * The inner adapter for one category row. Each item shows the image loaded from its URL along
     * with the current editor bitmap.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
        public LayoutInflater inflater;
        public ArrayList<String> urls;
        public Context CONTEXT;
        // The screen, for BackgroundItemClickListener to start the download on.
        public ActivityListofBackground activity = ActivityListofBackground.this;

        public ShapeAdapter(Context context, ArrayList<String> urls) {
            this.CONTEXT = context;
            inflater = LayoutInflater.from(CONTEXT);
            this.urls = urls;
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        @Override
        public void onBindViewHolder(ShapeViewHolder holder, int position) {
            Glide.with(CONTEXT).load(urls.get(position)).into(holder.shapeImage);
            // skipMemoryCache makes Glide load the editor bitmap afresh instead of reusing a
            // memory-cached result, so a changed bitmap appears.
            Glide.with(CONTEXT).load(EditorState.getInstance().bitmap).skipMemoryCache(true).into(holder.cropImage);
            // The listener gets this adapter and the bound position, which indexes urls.
            holder.shapeImage.setOnClickListener(new BackgroundItemClickListener(this, position));
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShapeViewHolder(inflater.inflate(R.layout.listitem_catimg, parent, false));
        }

        public class ShapeViewHolder extends RecyclerView.ViewHolder {
            public ImageView shapeImage, cropImage;

            public ShapeViewHolder(View itemView) {
                super(itemView);
                shapeImage = (ImageView) itemView.findViewById(R.id.imgShape);
                cropImage = (ImageView) itemView.findViewById(R.id.imgcrop);


                ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);


            }
        }
    }


    /**
     * Downloads the image at the first URL argument into tempFile on a background thread, showing
     * EditorState's progress meanwhile. It returns "error" on any exception and null on success.
     * onPostExecute uses that result to choose between a toast and a media scan.
     */
    public class ImageDownloadTask extends AsyncTask<String, Integer, String> {
        // The screen, for CropLaunchListener to start the crop from.
        public ActivityListofBackground activity = ActivityListofBackground.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorState editorState = EditorState.getInstance();
            editorState.showProgress(ActivityListofBackground.this);
        }

        @Override
        public String doInBackground(String... stringurl) {
            int count;

            try {

                URL url = new URL(stringurl[0]);

                // The connection is used only for the content length; the bytes are read from a
                // second stream opened by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length.
                int lengthOfFile = connection.getContentLength();

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                InputStream input = new BufferedInputStream(url.openStream());

                // Every download goes to the same Share Images/sent/tempImg.jpg under external
                // storage, replacing the previous file. mkdirs creates the folders if they are
                // missing.
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Share Images" + File.separator + "sent" + File.separator);
                dir.mkdirs();
                // The file is stored in the outer field, which onPostExecute and onActivityResult
                // read.
                tempFile = new File(dir, "tempImg.jpg");

                FileOutputStream output = new FileOutputStream(tempFile);

                // The image is copied in 1024-byte chunks; read returns -1 at the end of the
                // stream.
                byte[] data = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Percent done: 512 of 2048 bytes gives 51200 / 2048 = 25. Because total is a
                    // long, total * 100 cannot overflow int.
                    publishProgress((int) ((total * 100) / lengthOfFile));

                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();


            } catch (Exception e) {
                // The download failed: onPostExecute reports it and crops nothing.
                return "error";
            }


            return null;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {


                EditorState editorState = EditorState.getInstance();
                editorState.dismissProgress();
                if ("error".equals(result)) {
                    Toast.makeText(ActivityListofBackground.this, "Please Check Internet Connection !!", Toast.LENGTH_LONG).show();
                    return;
                }

                // Scans the saved file into the media store; CropLaunchListener, built with this
                // task, receives the scan callback.
                MediaScannerConnection.scanFile(ActivityListofBackground.this, new String[]{ActivityListofBackground.this.tempFile.getAbsolutePath()}, null, new CropLaunchListener(this));


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }
}
