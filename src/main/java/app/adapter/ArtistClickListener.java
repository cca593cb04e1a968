package app.adapter;

import android.view.View;

/**
 * A tap on a filter thumbnail: tells the adapter's host which one (0 is the original photo).
 */
public class ArtistClickListener implements View.OnClickListener {
    public final ArtistAdapter adapter;
    public final int position;

    public ArtistClickListener(ArtistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is made at bind time, so a row that later moves
        // still reports the old index.
        adapter.callback.onArtistSelected(position);
    }
}
