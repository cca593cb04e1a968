/*
 * RecyclerView adapter that shows a preview puzzle view for each PuzzleLayout in layouts and fills
 * it from the shared bitmaps list. The selection lives in ActivityCollage's static puzzleWidth,
 * puzzleLayout and puzzleHeight. The row whose index equals puzzleWidth shows the imgselect
 * marker, and LayoutClickListener changes those fields on a tap and asks for a redraw.
 */
package app.collage;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.presets.PresetLayout;
import app.collage.templates.TemplateLayout;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.solvono.sweetcamera.collageeditor.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

public class PuzzleAdapter extends RecyclerView.Adapter {
    public List<Bitmap> bitmaps = new ArrayList();
    public List<PuzzleLayout> layouts = new ArrayList();
    /**
     * LayoutClickListener only checks this for null, and the interface declares no methods, so
     * setting any instance turns on tap selection.
     */
    public SelectListener selectListener;

    public interface SelectListener {
    }

    public static class PuzzleHolder extends RecyclerView.ViewHolder {
        public SquarePuzzleView puzzleView;
        public ImageView selectImage;

        public PuzzleHolder(View view) {
            super(view);
            this.puzzleView = (SquarePuzzleView) view.findViewById(R.id.puzzle);
            this.selectImage = (ImageView) view.findViewById(R.id.imgselect);
        }
    }

    @Override
    public int getItemCount() {
        List<PuzzleLayout> list = this.layouts;
        // A null layouts list counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PuzzleHolder puzzleHolder = (PuzzleHolder) viewHolder;
        PuzzleLayout puzzleLayout = this.layouts.get(i);
        puzzleHolder.puzzleView.setNeedDrawLine(true);
        puzzleHolder.puzzleView.setNeedDrawOuterLine(true);
        PuzzleView puzzleView = puzzleHolder.puzzleView;
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(puzzleLayout);
        // Binding the marked row also writes its layout and theme index back into ActivityCollage.
        // A preset puzzleWidth is therefore enough to select a layout when the list first shows.
        if (ActivityCollage.puzzleWidth == i) {
            puzzleHolder.selectImage.setVisibility(View.VISIBLE);
            int themeId = 0;
            if (puzzleLayout instanceof TemplateLayout) {
                themeId = ((TemplateLayout) puzzleLayout).index;
            } else if (puzzleLayout instanceof PresetLayout) {
                themeId = ((PresetLayout) puzzleLayout).index;
            }
            ActivityCollage.puzzleWidth = i;
            ActivityCollage.puzzleLayout = puzzleLayout;
            ActivityCollage.puzzleHeight = themeId;
        } else {
            puzzleHolder.selectImage.setVisibility(View.GONE);
        }
        // Each bind creates a new listener tied to the layout this row now shows, since recycled
        // holders change layouts.
        puzzleHolder.itemView.setOnClickListener(new LayoutClickListener(this, puzzleLayout));
        List<Bitmap> list = this.bitmaps;
        // A null bitmaps list leaves the preview with no pieces.
        if (list != null) {
            int size = list.size();
            // With fewer bitmaps than the layout has areas, they repeat in order: 3 bitmaps and 7 areas add
            // 0, 1, 2, 0, 1, 2, 0. Size must be above zero here.
            if (puzzleLayout.getAreaCount() > size) {
                for (int area = 0; area < puzzleLayout.getAreaCount(); area++) {
                    puzzleView.addPiece(this.bitmaps.get(area % size));
                }
                // Returning skips addPieces, so the repeated bitmaps are the only pieces added.
                return;
            }
            // With at least as many bitmaps as areas, the whole list is handed over in order.
            puzzleView.addPieces(this.bitmaps);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false leaves attaching the row to RecyclerView.
        return new PuzzleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_puzzle, viewGroup, false));
    }
}
