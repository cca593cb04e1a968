package app.adapter;

import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;

public class EditorClickListener implements View.OnClickListener {
    public final ToolAdapter adapter;
    public final int position;

    public EditorClickListener(ToolAdapter adapter, int position) {
        this.adapter =adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        try {
            // If the callback throws ClassCastException, the selectedTool update and the refresh are
            // both skipped silently.
            adapter.callback.onItemSelected(position);
            // The stored value is one-based, so 0 means no tool is highlighted.
            Bird_ActivityEditor.selectedTool = position + 1;
            adapter.notifyDataSetChanged();
        } catch (ClassCastException e) {

        }
    }
}
