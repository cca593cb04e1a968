/*
 * Handles a click on one PuzzleAdapter row. When the adapter has a selectListener, it writes the
 * clicked layout into ActivityCollage's static fields and redraws the list so the marker moves to
 * this row.
 */
package app.collage;

import android.view.View;

import app.collage.presets.PresetLayout;
import app.collage.templates.TemplateLayout;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.xiaopo.flying.puzzle.PuzzleLayout;

public class LayoutClickListener implements View.OnClickListener {
    public final PuzzleAdapter adapter;
    public final PuzzleLayout layout;

    public LayoutClickListener(PuzzleAdapter adapter, PuzzleLayout puzzleLayout) {
        this.adapter = adapter;
        this.layout = puzzleLayout;
    }

    @Override
    public void onClick(View view) {
        // Without a selectListener, a click changes nothing.
        if (this.adapter.selectListener != null) {
            PuzzleLayout puzzleLayout = this.layout;
            int themeId = 0;
            if (puzzleLayout instanceof TemplateLayout) {
                themeId = ((TemplateLayout) puzzleLayout).index;
            } else if (puzzleLayout instanceof PresetLayout) {
                themeId = ((PresetLayout) puzzleLayout).index;
            }
            // puzzleHeight gets the layout's index, or 0 for other layout types; puzzleWidth gets
            // the row, which PuzzleAdapter marks and reads back the layout from.
            ActivityCollage.puzzleWidth = this.adapter.layouts.indexOf(this.layout);
            ActivityCollage.puzzleLayout = this.layout;
            ActivityCollage.puzzleHeight = themeId;
            // Rebinding every row lets onBindViewHolder show imgselect only where the row index
            // equals puzzleWidth.
            this.adapter.notifyDataSetChanged();
        }
    }
}
