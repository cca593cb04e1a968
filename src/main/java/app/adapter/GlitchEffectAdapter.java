/*
 * Lists named effects, each row pairing items.get(pos) with the image resource at colors[pos]. The
 * row at selectedPosition gets a visible check image and white text, and the other rows get grey
 * text and no check. Taps go to an EffectItemClickListener that holds this adapter and the
 * position. Unlike the other adapters here, the constructor does not cast the Context to a
 * listener and leaves callback unassigned.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

import java.util.List;

public class GlitchEffectAdapter  extends RecyclerView.Adapter
{
    public Context context;
    public List<String> items;
    public int[] colors;
    /**
     * Starts at 0, so the first row is shown as selected until this field is changed and the rows
     * are bound again.
     */
    public int selectedPosition=0;
    /** The host screen, told which row was tapped (see EffectItemClickListener). */
    public EffectChoiceListener callback;
    public GlitchEffectAdapter(Context c, List<String> items1,int[] colors1) {
        this.context=c;
        items=items1;
        // colors must have at least items.size() entries, since onBindViewHolder indexes it with
        // every list position.
        this.colors=colors1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int pos) {

        EffectViewHolder mainHolder = (EffectViewHolder) viewHolder;
        if (pos == selectedPosition) {
            mainHolder.img_check.setVisibility(View.VISIBLE);
            mainHolder.name.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            mainHolder.img_check.setVisibility(View.GONE);
            mainHolder.name.setTextColor(context.getResources().getColor(R.color.grey));

        }

        // These entries are passed to setImageResource, so they are drawable resource ids rather
        // than color values.
        mainHolder.img.setImageResource(colors[pos]);
        mainHolder.name.setText(items.get(pos));
        mainHolder.itemView.setOnClickListener(new EffectItemClickListener(this,pos));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.item_effect, viewGroup, false);
        return new EffectViewHolder(v);
    }



    /** Implemented by the screen that applies the chosen effect. */
    public interface EffectChoiceListener {
        void onEffectChosen(int position);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder{
        public ImageView img,img_check;
        public TextView name;

        public EffectViewHolder(View view) {
            super(view);
             name=(TextView) view.findViewById(R.id.tv_name);
            img = (ImageView) view.findViewById(R.id.img_main);
            img_check=(ImageView) view.findViewById(R.id.img_main1);
            RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.layout);

            }
    } }
