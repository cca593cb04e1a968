/*
 * Lists editor tools in listitem_editor rows, each with an EditorItem image loaded through Glide
 * and a name. A tap on a row's eventLayout goes to EditorClickListener, which calls the activity's
 * onItemSelected, sets Bird_ActivityEditor.selectedTool to position plus one and refreshes the
 * list. On rebind, the row whose one-based index equals selectedTool shows its tab. The activity
 * passed in must implement ToolSelectListener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;
import app.glitch.collage.EditorItem;

import java.util.ArrayList;

/**
 * Tool list. The highlight comes from the static Bird_ActivityEditor.selectedTool rather than
 * per-item state, so it is shared across instances.
 */
public class ToolAdapter extends RecyclerView.Adapter {

    public ArrayList<EditorItem> items = null;
    /**
     * Copied from items.size() in the constructor; items added to the list later are not shown.
     */
    public int count = 0;
    public LayoutInflater inflater = null;
    public ToolSelectListener callback = null;
    public Activity activity;

    public interface ToolSelectListener {
        void onItemSelected(int position);
    }

    public ToolAdapter(Activity activity, ArrayList<EditorItem> items) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        count = items.size();
        this.activity = activity;

        try {
            // A missing ToolSelectListener is rethrown as ClassCastException here, so the failure
            // shows at construction, not on a tap.
            callback = (ToolSelectListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ToolViewHolder holder = (ToolViewHolder) viewHolder;
        // Glide loads the image asynchronously, with the request tied to the activity's lifecycle.
        com.bumptech.glide.Glide.with(activity).load(items.get(position).image).into(holder.image);
        holder.name.setText(items.get(position).name);
        // Only eventLayout is clickable.
        holder.eventLayout.setOnClickListener(new EditorClickListener(this,position));
        // selectedTool is one-based: the row at position 2 shows its tab when selectedTool is 3, and 0
        // matches no row. GONE also removes the tab from layout.
        if (position + 1 == Bird_ActivityEditor.selectedTool) {
            holder.tab.setVisibility(View.VISIBLE);
        } else {
            holder.tab.setVisibility(View.GONE);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_editor, parent, false);
        // The holder gets no listener; one is attached to eventLayout on each bind.
        return new ToolViewHolder(v, null);
    }


    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView tab;
        public RelativeLayout eventLayout;
        public ToolViewHolder(View itemView, EditorClickListener onItemClickListener) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imgFun);
            name = (TextView) itemView.findViewById(R.id.tvFunName);
            tab = (TextView) itemView.findViewById(R.id.tvtab);
            eventLayout = (RelativeLayout) itemView.findViewById(R.id.rlevent);
        }

    }

    @Override
    public int getItemCount() {
        return count;
    }

}
