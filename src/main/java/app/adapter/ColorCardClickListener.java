package app.adapter;

import android.view.View;

/**
 * Click on one colour card of ColorCardAdapter: tells the host which colour was picked.
 */
public class ColorCardClickListener implements View.OnClickListener {
    public final ColorCardAdapter adapter;
    public final int position;

    public ColorCardClickListener(ColorCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hands back the bound index only; the host must look up the colour in the same array.
        adapter.callback.onColorSelected(position);
    }
}
