/*
 * Feeds a RecyclerView of artist thumbnails: row 0 shows the photo being edited, taken from
 * EditorState.imageUri, and every later row shows the drawable at the same index of artistImages.
 * So artistImages[0] is never displayed, but it still counts toward the row total. Each bound
 * thumbnail gets an ArtistClickListener that carries this adapter and the row index, and the
 * hosting Context is kept as callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvono.sweetcamera.collageeditor.R;

import app.segment.EditorState;

public class ArtistAdapter extends RecyclerView.Adapter
{
    public LayoutInflater inflater;
    public ArtistCallback callback;
    public Context context;
    public Integer[] artistImages;

    /**
     * The Context must implement ArtistCallback; otherwise the cast below fails and a
     * ClassCastException is thrown before the adapter can be used.
     */
    public ArtistAdapter(Context c, Integer[] artist) {

        inflater = LayoutInflater.from(c);
        this.context=c;

        artistImages=artist;

        try {
            callback = (ArtistCallback) c;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return artistImages.length;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i)
    {
        ArtistViewHolder artistHolder = (ArtistViewHolder) viewHolder;

        // Example: with an artistImages array of length 5, rows 1 to 4 load artistImages[1] to
        // artistImages[4], while row 0 loads the edited image.
        if (i==0) {

            Glide.with(context).load(EditorState.imageUri).into(artistHolder.imageView);

        }
        else
            Glide.with(context).load(artistImages[i]).into(artistHolder.imageView);

        artistHolder.imageView.setOnClickListener(new ArtistClickListener(this, i));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.listitem_artist, viewGroup, false);
        // Click handling is attached on each bind in onBindViewHolder, not through this
        // constructor argument.
        return new ArtistViewHolder(v,null);
    }

    public interface ArtistCallback {
        public void onArtistSelected(int i);
    }

    public class ArtistViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ArtistViewHolder(View view, ArtistClickListener listener) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imgArtist);
        }
    }
}
