package app.adapter;

import android.view.View;

/**
 * Click on one row of CropBlendAdapter (crop shape, blend overlay or frame): tells the host the row
 * and the adapter's mode.
 */
public class CropItemClickListener implements View.OnClickListener {
    public final CropBlendAdapter adapter;
    public final int position;

    public CropItemClickListener(CropBlendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sending mode lets one host callback tell the row kinds apart when several adapters share
        // that host.
        adapter.callback.onValueChosen(position, adapter.mode);
    }
}
