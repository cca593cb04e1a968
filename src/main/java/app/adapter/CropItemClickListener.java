package app.adapter;

import android.view.View;

/**
 * Click on one row of StickerAdapter (crop shape, blend overlay or frame): tells the host the row
 * and the adapter's mode.
 */
public class CropItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public CropItemClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onValueChosen(position, adapter.mode);
    }
}
