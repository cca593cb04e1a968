package app.adapter;

import android.view.View;

/**
 * Click on one blend overlay or frame row of StickerAdapter: tells the host the row and the
 * adapter's mode.
 */
public class BlendItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public BlendItemClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onValueChosen(position, adapter.mode);
    }
}
