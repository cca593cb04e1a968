/*
 * Binds a list of BackgroundItem entries to rows inflated from background_list_row. Each row shows
 * a thumbnail read from assets under background/thumb/, plus a selection card that is visible only
 * when the item's selected flag is set. Each bound row gets a BackgroundClickListener that holds
 * the adapter and the row position. That listener casts the callback to the drip editor activity,
 * rewrites the selected flags and triggers the refresh, so the adapter itself only reads selection
 * state from the shared items.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;
import app.item.BackgroundItem;
import support.bitmap.AssetBitmapLoader;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter {

    public interface BackgroundAdapterListener {
    }

    /**
     * Read on every bind, and its size is the item count; the click listener changes the selected
     * flags on the activity's backgroundItems list, not on this field.
     */
    public List<BackgroundItem> items;
    /**
     * Never called through its empty interface; BackgroundClickListener casts it to
     * Bird_DripPhotoEditorActivity, so any other implementation makes clicks fail with
     * ClassCastException.
     */
    public BackgroundAdapterListener callback;
    public Context context;

    public BackgroundAdapter(List<BackgroundItem> items, BackgroundAdapterListener callback, Context context) {

        this.items = items;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.background_list_row, parent, false);
        return new BackgroundViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BackgroundViewHolder backgroundHolder = (BackgroundViewHolder) holder;

        final BackgroundItem item = items.get(position);

        // The thumbnail is decoded from assets again on every bind, with item.thumb appended to
        // the background/thumb/ folder path.
        backgroundHolder.image.setImageBitmap(AssetBitmapLoader.fromAsset(context,"background/thumb/" +item.thumb));

        if (item.selected) {
            // INVISIBLE rather than GONE keeps the card's space, so the row has the same layout
            // whether or not it is selected.
            backgroundHolder.selectedCard.setVisibility(View.VISIBLE);
        } else {
            backgroundHolder.selectedCard.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on each bind with the position at that moment; each selection
        // change calls notifyDataSetChanged, so visible rows are rebound with current positions.
        backgroundHolder.itemView.setOnClickListener( new BackgroundClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CardView selectedCard;

        public BackgroundViewHolder(View view) {
            super(view);
            CardView colorCard = (CardView) view.findViewById(R.id.cardColor);
            selectedCard = (CardView) view.findViewById(R.id.cardSelected);
            image = (ImageView) view.findViewById(R.id.ivImage);
        }
    }
}
