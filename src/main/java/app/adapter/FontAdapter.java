/*
 * Each bound row is a TextView whose typeface is built from the asset file at the same index, and
 * whose size depends on the position. When sampletext is non-empty, it replaces the row's text. A
 * tap is handed to a FontClickListener with this adapter and the position, and the row count is
 * fontfiles.length.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

/**
 * Shows one row per font file under the assets "fonts/" folder, each drawn in its own typeface.
 * The Context passed in must implement FontSelectListener.
 */
public class FontAdapter  extends RecyclerView.Adapter
{
    public LayoutInflater inflater;
    public Context context;
    public String[] fontfiles;
    public String sampletext="";
    public FontSelectListener callback;

    public FontAdapter(Context c, String[] fontfiles,String sampletext) {
        inflater = LayoutInflater.from(c);
this.context=c;
        this.fontfiles=fontfiles;
        // A null sampletext is stored as it is and makes onBindViewHolder throw at
        // sampletext.equals.
        this.sampletext=sampletext;

        try {
            callback = (FontSelectListener) c;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return fontfiles.length;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int pos) {

        FontViewHolder mainHolder = (FontViewHolder) viewHolder;

        // Entries in fontfiles are file names relative to the assets "fonts/" folder, and
        // createFromAsset builds a new Typeface from that file on every bind.
        mainHolder.nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontfiles[pos]));

        // With an empty sampletext the row keeps whatever text the layout's TextView already has.
        if (!sampletext.equals(""))
        {
            mainHolder.nameView.setText(sampletext);
        }
        mainHolder.nameView.setVisibility(View.VISIBLE);
        // setTextSize(float) works in scaled pixels, so row 1 is drawn at 13sp and every other
        // row, for example row 0 or row 2, at 25sp.
        if (pos==1)
            mainHolder.nameView.setTextSize(13);
        else
        mainHolder.nameView.setTextSize(25);
        mainHolder.nameView.setOnClickListener(new FontClickListener(this,pos));


    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = inflater.inflate(R.layout.fontlistitem, viewGroup, false);
        return new FontViewHolder(v,null);
    }

    public interface FontSelectListener {
        public void onFontSelected(int pos);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;

        public FontViewHolder(View view, FontClickListener listener) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.app_name);

        }
    } }
