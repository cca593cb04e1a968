/*
 * Shows one of two kinds of list, chosen by mode. Mode 1 lists EditorItem entries, each with an
 * image loaded through Glide and a name. Modes 2 and 3 show a plain array of drawables. The
 * constructor must match the mode: the list constructor fills items and the array constructor
 * fills drawables, and bind reads items only in mode 1. count is fixed at construction, and taps
 * go to CropItemClickListener with this adapter and the position.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;
import app.glitch.collage.EditorItem;

import java.util.ArrayList;

public class CropBlendAdapter extends RecyclerView.Adapter {

    /**
     * Set only by the list constructor; drawables is set only by the array constructor.
     */
    public ArrayList<EditorItem> items = null;
    /**
     * Taken once from the list size or array length, e.g. 12 drawables give 12 rows; later list
     * changes do not alter it.
     */
    public int count = 0;
    public LayoutInflater inflater = null;
    public ValueChoiceListener callback = null;
    public Drawable drawables[] = null;
    /**
     * Chooses both the row layout and the bind path: 1 uses croplistitem, while 2 and 3 use
     * listitem_blender.
     */
    public int mode = 0;
    public Activity activity;

    public interface ValueChoiceListener {
        public void onValueChosen(int position, int mode);
    }

    public CropBlendAdapter(Activity activity, ArrayList<EditorItem> items, int mode) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        count = items.size();
        this.mode = mode;
        this.activity = activity;

        // The activity must implement ValueChoiceListener, or construction fails with the
        // ClassCastException below.
        try {
            // Binding to the activity here makes a missing ValueChoiceListener fail at
            // construction rather than on the first tap.
            callback = (ValueChoiceListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    public CropBlendAdapter(Activity activity, Drawable drawables[], int mode) {
        super();
        this.inflater = LayoutInflater.from(activity);
        // The array length gives the row count; the list field stays null in this mode.
        count = drawables.length;
        this.activity = activity;
        this.drawables = drawables;
        this.mode = mode;
        try {
            callback = (ValueChoiceListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CropBlendViewHolder holder = (CropBlendViewHolder) viewHolder;
        // Modes other than 1 read drawables, so they need the array constructor.
        if (mode == 1) {
            com.bumptech.glide.Glide.with(activity).load(items.get(position).image).into(holder.cropImage);
            holder.name.setText(items.get(position).name);
            // In mode 1 only the image is clickable, not the name or the rest of the row.
            holder.cropImage.setOnClickListener(new CropItemClickListener(this, position));
        } else {
            holder.blendImage.setImageDrawable(drawables[position]);
            holder.blendImage.setOnClickListener(new CropItemClickListener(this, position));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // Only modes 1, 2 and 3 have a layout here.
        if (mode == 1) v = inflater.inflate(R.layout.croplistitem, parent, false);
        else if (mode == 2 || mode == 3) v = inflater.inflate(R.layout.listitem_blender, parent, false);
        
        // No listener is passed to the holder; a click listener is attached on each bind instead.
        CropBlendViewHolder rcv = new CropBlendViewHolder(v, null);

        return rcv;
    }


    public class CropBlendViewHolder extends RecyclerView.ViewHolder {
        public ImageView cropImage;
        public ImageView blendImage;
        public TextView name;

        public CropBlendViewHolder(View itemView, CropItemClickListener onItemClickListener) {
            super(itemView);

            // The holder reads the outer adapter's mode and looks up only that mode's views; the
            // fields for the other mode stay null.
            if (mode == 1) {
                cropImage = (ImageView) itemView.findViewById(R.id.cropitem);
                name = (TextView) itemView.findViewById(R.id.tvName);
            } else if (mode == 2 || mode == 3) {
                blendImage = (ImageView) itemView.findViewById(R.id.imgblend);
            }

        }

    }

    @Override
    public int getItemCount() {
        return count;
    }

}
