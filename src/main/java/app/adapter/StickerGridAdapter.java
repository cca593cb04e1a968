/*
 * Each row's ImageView gets the sticker string at its position and a StickerClickListener that
 * carries this adapter and that position, and the row's progress bar is hidden on every bind. The
 * row count is stickers.size(). The list is held by reference, so changes made to it elsewhere
 * show up only after the adapter is notified.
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

/**
 * Loads each string in stickers through Glide, showing R.drawable.place until the image arrives.
 * The Context passed in must implement StickerChoiceListener, or construction throws.
 */
public class StickerGridAdapter  extends RecyclerView.Adapter
{
    public LayoutInflater inflater;
    public StickerChoiceListener callback;
    public Context context;
    /**
     * Entries are handed straight to Glide's load(String), so each must be a path or URL string
     * that Glide can resolve.
     */
    public ArrayList<String> stickers;

    public StickerGridAdapter(Context c, ArrayList<String> shapes) {
        inflater = LayoutInflater.from(c);
        this.context=c;
        this.stickers=shapes;

        try {
            callback = (StickerChoiceListener) c;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int pos) {

        StickerViewHolder mainHolder1 = (StickerViewHolder) viewHolder;

        // The progress bar is hidden before loading starts, so only the placeholder marks an image
        // that is still pending.
        mainHolder1.progressBar.setVisibility(View.GONE);

        Glide.with(context).load(stickers.get(pos)).placeholder(R.drawable.place).into(mainHolder1.imageView);

        mainHolder1.imageView.setOnClickListener(new StickerClickListener(this,pos));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = inflater.inflate(R.layout.listitemsticker, viewGroup, false);
        // Clicks are wired on each bind, so a recycled holder gets the position of the row it now
        // shows.
        return new StickerViewHolder(v,null);
    }

    public interface StickerChoiceListener {
        public void onStickerSelected(String URL);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ProgressBar progressBar;
        public StickerViewHolder(View view, StickerClickListener listener) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imgShape);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
