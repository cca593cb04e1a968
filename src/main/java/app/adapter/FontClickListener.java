package app.adapter;

import android.view.View;

/**
 * Click on one font row of FontAdapter: tells the host which font was picked.
 */
public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hands back the index into fontfiles, not the file name.
        adapter.callback.onFontSelected(position);
    }
}
