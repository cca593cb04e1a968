package app.adapter;

import android.view.View;

/** A tap on a sticker thumbnail: hands its URL to the host screen. */
public class StickerClickListener implements View.OnClickListener {

    public final StickerGridAdapter adapter;
    public final int position;

    public StickerClickListener(StickerGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The string is read from stickers when clicked, at the position bound to this listener.
        adapter.callback.onStickerSelected(adapter.stickers.get(position));
    }
}
