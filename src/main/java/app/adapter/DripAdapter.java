/*
 * Binds DripItem entries to drip_list_row rows. Each row shows a thumbnail read from assets under
 * drip/thumb/, plus a selection card visible only for items whose selected flag is set. Taps go to
 * DripClickListener, which casts the callback to the drip editor activity, marks one item
 * selected, refreshes the list and loads the matching drip effect for a redraw.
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
import app.item.DripItem;
import support.bitmap.AssetBitmapLoader;

import java.util.List;

public class DripAdapter extends RecyclerView.Adapter {

    public interface DripAdapterListener {
    }

    public List<DripItem> items;
    /**
     * Never called through its empty interface; DripClickListener casts it to
     * Bird_DripPhotoEditorActivity.
     */
    public DripAdapterListener callback;
    public Context context;

    public DripAdapter(List<DripItem> items, DripAdapterListener callback, Context context) {

        this.items = items;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.drip_list_row, parent, false);
        return new DripViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DripViewHolder colorHolder = (DripViewHolder) holder;

        final DripItem item = items.get(position);

        // Decoded from assets on every bind, using item.thumb as the file name under drip/thumb/.
        colorHolder.image.setImageBitmap(AssetBitmapLoader.fromAsset(context,"drip/thumb/" +item.thumb));

        if (item.selected) {
            colorHolder.selectedCard.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the card's space, so selected and unselected rows lay out alike.
            colorHolder.selectedCard.setVisibility(View.INVISIBLE);
        }

        // The listener holds the bind-time position; every selection change calls
        // notifyDataSetChanged, which rebinds visible rows.
        colorHolder.itemView.setOnClickListener( new DripClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DripViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CardView selectedCard;

        public DripViewHolder(View view) {
            super(view);
            CardView colorCard = (CardView) view.findViewById(R.id.cardColor);
            selectedCard = (CardView) view.findViewById(R.id.cardSelected);
            image = (ImageView) view.findViewById(R.id.ivImage);
        }
    }
}
