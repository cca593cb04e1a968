package app.adapter;

import android.view.View;

/**
 * Click on one font row of ColorAdapter2: tells the host which font was picked.
 */
public class FontClickListener implements View.OnClickListener {
    public final ColorAdapter2 adapter;
    public final int position;

    public FontClickListener(ColorAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onFontSelected(position);
    }
}
