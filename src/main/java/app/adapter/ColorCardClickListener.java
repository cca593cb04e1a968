package app.adapter;

import android.view.View;

/**
 * Click on one colour card of ColorAdapter3: tells the host which colour was picked.
 */
public class ColorCardClickListener implements View.OnClickListener {
    public final ColorAdapter3 adapter;
    public final int position;

    public ColorCardClickListener(ColorAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onColorSelected(position);
    }
}
