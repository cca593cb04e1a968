/*
 * Each row loads walls.get(pos) through Glide, with R.drawable.place as the placeholder, hides the
 * row's progress bar and attaches a WallpaperClickListener with this adapter and the position,
 * just as StickerGridAdapter does for stickers. The Context must implement WallpaperCallback,
 * which receives a String through onImageSelected; if it does not, the constructor throws
 * ClassCastException. The row count is walls.size().
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvono.sweetcamera.collageeditor.R;

import java.util.ArrayList;

public class WallpaperAdapter  extends RecyclerView.Adapter
{
    public LayoutInflater inflater;
    public WallpaperCallback callback;
    public Context context;
    public ArrayList<String> walls;

    public WallpaperAdapter(Context c, ArrayList<String> shapes) {
        inflater = LayoutInflater.from(c);
        this.context=c;
        // The list is kept by reference rather than copied, so additions made elsewhere appear
        // once the adapter is notified.
        this.walls=shapes;

        try {
            callback = (WallpaperCallback) c;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return walls.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int pos) {

        WallpaperViewHolder mainHolder1 = (WallpaperViewHolder) viewHolder;

        // This runs on every bind, so a recycled row never keeps a spinner from an earlier use.
        mainHolder1.progressBar.setVisibility(View.GONE);

        Glide.with(context).load(walls.get(pos)).placeholder(R.drawable.place).into(mainHolder1.imageView);

        mainHolder1.imageView.setOnClickListener(new WallpaperClickListener(this,pos));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = inflater.inflate(R.layout.listitemwallpaper, viewGroup, false);
        // The click listener for each row is attached in onBindViewHolder rather than here.
        return new WallpaperViewHolder(v,null);
    }

    public interface WallpaperCallback {
        public void onImageSelected(String URL);
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ProgressBar progressBar;
        public WallpaperViewHolder(View view, WallpaperClickListener listener) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imgShape);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
