package app.adapter;

import android.view.View;

/** A tap on a background thumbnail: hands its URL to the host screen. */
public class WallpaperClickListener implements View.OnClickListener {

    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // walls is read when clicked, at the position bound to this listener.
        adapter.callback.onImageSelected(adapter.walls.get(position));
    }
}
