/*
 * Lists the saved collage images as a two-column grid of thumbnails and drives a delete mode for
 * them. onCreate binds the views, then loadFiles() scans the app's folder under the public
 * Pictures directory, sorts the files newest first and wraps each in an unselected CollageItem in
 * the shared files list. The inner adapter reads that list by position and hands each thumbnail's
 * click and long-click to listeners that get the adapter and the position. The isDelete flag, with
 * the delete icon's visibility, decides whether back leaves delete mode or closes the screen.
 */
package com.solvono.sweetcamera.collageeditor.Bird_InstaCollage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

import app.collage.DismissListener;
import app.collage.DeleteConfirmListener;
import app.collage.AdClickListener;
import app.collage.LongClickListener;
import com.bumptech.glide.Glide;
import app.glitch.model.CollageItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyFileActivity extends AppCompatActivity {
    public ImageView Imgback;
    public ImageView Imgdelete;
    public RecyclerView Rvfilelist;
    public FileListAdapter adapter;
    /**
     * Shared by loadFiles() and the adapter; both index the same list, so it must be filled before
     * the adapter is set.
     */
    public ArrayList<CollageItem> files;
    /**
     * While true, back leaves delete mode instead of closing the screen.
     */
    public boolean isDelete;

    public MyFileActivity() {


        this.files = new ArrayList<>();
        this.isDelete = false;
    }

    /**
     * Rebuilds the list from disk each call and attaches a new adapter, so it needs Rvfilelist to
     * be bound first, as onCreate does.
     */
    public void loadFiles() {
        try {
            // Clearing first keeps a repeat call from listing every file twice.
            this.files.clear();
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.saved_directory_image));
            // Creates the folder when it is missing, so a first run lists an empty folder and the
            // grid comes up empty.
            directory.mkdirs();
            // Only names ending in .jpg, .jpeg or .png are kept. The match is case-sensitive, so a
            // name ending in .JPG is left out.
            File[] listFiles = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                }
            });
            // If listFiles returns null, this check throws and the outer catch skips setting up
            // the grid.
            if (listFiles.length > 0) {
                try {
                    if (listFiles.length > 1) {
                        // newest files first
                        Collections.sort(Arrays.asList(listFiles), new Comparator() {
                            public int compare(Object obj, Object obj2) {
                                File file = (File) obj;
                                File file2 = (File) obj2;
                                long lastModified = file.lastModified();
                                long lastModified2 = file2.lastModified();
                                // Descending by lastModified. For times 100 and 50, compare
                                // returns -1, so the file at 100 comes first.
                                return lastModified2 < lastModified ? -1 : lastModified2 > lastModified ? 1 : 0;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (File file : listFiles) {
                CollageItem item = new CollageItem();
                item.file = file;
                item.selected = false;
                this.files.add(item);
            }
            this.Rvfilelist.setLayoutManager(new GridLayoutManager(this, 2));
            this.Rvfilelist.setHasFixedSize(true);
            this.adapter = new FileListAdapter(this);
            this.Rvfilelist.setAdapter(this.adapter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * In delete mode, back only hides the delete icon and redraws the grid. Otherwise it closes
     * the screen as usual.
     */
    public void onBackPressed() {
        if (this.isDelete) {
            this.isDelete = false;
            this.Imgdelete.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_file);
        this.Rvfilelist = findViewById(R.id.Rvfilelist);
        this.Imgdelete = findViewById(R.id.imgdelete);
        this.Imgback = findViewById(R.id.Imgback);
        // Runs after findViewById because loadFiles() needs Rvfilelist.
        loadFiles();
        this.Imgback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyFileActivity.this.onBackPressed();
            }
        });
        this.Imgdelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyFileActivity activity = MyFileActivity.this;
                // The yes button goes to DeleteConfirmListener and the no button to
                // DismissListener, each given this activity.
                new AlertDialog.Builder(activity).setTitle("Alert!!")
                        .setMessage("Are you sure to delete selected image ?").setPositiveButton("yes", new DeleteConfirmListener(activity))
                        .setNegativeButton("No", new DismissListener(activity)).setIcon(R.mipmap.ic_launcher).show();
            }
        });
    }

    public class FileListAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        // The click listeners reach the screen through the adapter.
        public final MyFileActivity activity = MyFileActivity.this;

        public FileListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public int getItemCount() {
            return MyFileActivity.this.files.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            try {
                // The file is loaded by a content URI from the FileProvider whose authority is the
                // package name plus ".provider", so the manifest must declare that authority.
                Glide.with(MyFileActivity.this).load(FileProvider.getUriForFile(MyFileActivity.this, MyFileActivity.this.getPackageName() + ".provider", MyFileActivity.this.files.get(position).file)).into(holder.thumbnail);
                // The listeners get this adapter, which exposes the activity, and the row's
                // position.
                holder.thumbnail.setOnClickListener(new AdClickListener(this, position));
                holder.thumbnail.setOnLongClickListener(new LongClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FileViewHolder(this.inflater.inflate(R.layout.filelistitem, viewGroup, false));
        }

        public class FileViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public FileViewHolder(View view) {
                super(view);
                // The thumbnail is the imgShape view in the filelistitem layout.
                this.thumbnail = view.findViewById(R.id.imgShape);
            }
        }
    }
}
