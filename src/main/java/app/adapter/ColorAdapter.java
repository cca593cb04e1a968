/*
 * Binds ColorItem entries to colorlistitem rows, with a selection card shown from each item's
 * selected flag. Position 0 is special: it shows the colors drawable over a black card and is the
 * entry that opens a color picker in ColorClickListener. Every other position clears the image and
 * paints the card with the item's color. ColorClickListener sets exactly one selected flag and
 * then asks for a full refresh, so bind only reflects state it is given.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;
import app.item.ColorItem;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {

    public interface ColorAdapterListener {
    }

    public List<ColorItem> items;
    /**
     * ColorClickListener casts this to Bird_DripPhotoEditorActivity, so clicks work only when the
     * callback is that activity.
     */
    public ColorAdapterListener callback;
    public Context context;

    public ColorAdapter(List<ColorItem> items, ColorAdapterListener callback, Context context) {
        this.items = items;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.colorlistitem, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;

        final ColorItem item = items.get(position);

        if (item.selected) {
            colorHolder.selectedCard.setVisibility(View.VISIBLE);
        } else {
            colorHolder.selectedCard.setVisibility(View.INVISIBLE);
        }


        // Position 0 never shows its own color field; its card is always black with the picker
        // icon.
        if (position == 0) {
            colorHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.colors));
            colorHolder.colorCard.setCardBackgroundColor(Color.BLACK);
        } else {
            // Rows are recycled, so a holder that last showed position 0 would keep the picker
            // icon unless it is cleared here.
            colorHolder.image.setImageDrawable(null);
            colorHolder.colorCard.setCardBackgroundColor(item.color);
        }

        // The position is captured at bind time; the full refresh after each click rebinds visible
        // rows, so these listeners hold current positions.
        colorHolder.itemView.setOnClickListener(  new ColorClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public CardView colorCard;
        public ImageView image;
        public CardView selectedCard;

        public ColorViewHolder(View view) {
            super(view);
            colorCard = (CardView) view.findViewById(R.id.cardColor);
            selectedCard = (CardView) view.findViewById(R.id.cardSelected);
            image = (ImageView) view.findViewById(R.id.ivImage);
        }
    }
}
