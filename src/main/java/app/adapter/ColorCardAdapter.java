/*
 * Shows one CardView per entry in colors, painting each card with that color int, and gives each
 * card a ColorCardClickListener that holds this adapter and the row position. The Context is kept
 * as callback so a tapped position can be reported through onColorSelected. The row count equals
 * colors.length, so an empty array gives an empty list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

public class ColorCardAdapter  extends RecyclerView.Adapter
{
    public LayoutInflater inflater;
    public ColorSelectListener callback;
    public int[] colors;

    public ColorCardAdapter(Context c, int[] colorsbg) {
        inflater = LayoutInflater.from(c);
        this.colors=colorsbg;

        try {
            // The Context passed in must implement ColorSelectListener, or construction throws.
            callback = (ColorSelectListener) c;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int pos) {

        ColorViewHolder mainHolder = (ColorViewHolder) viewHolder;

        // colors holds packed ARGB color ints, not resource ids, because setCardBackgroundColor
        // takes the color value directly.
        mainHolder.cb.setCardBackgroundColor(colors[pos]);
        mainHolder.cb.setOnClickListener(new ColorCardClickListener(this,pos));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = inflater.inflate(R.layout.colorlistitem, viewGroup, false);
        // The holder only looks up the CardView; the click listener is set on each bind, so its
        // position always matches the row currently shown.
        return new ColorViewHolder(v,null);
    }

    public interface ColorSelectListener {
        public void onColorSelected(int pos);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public CardView cb;

        public ColorViewHolder(View view, ColorCardClickListener listener) {
            super(view);

            cb=(CardView) view.findViewById(R.id.cardfont);

        }
    } }
