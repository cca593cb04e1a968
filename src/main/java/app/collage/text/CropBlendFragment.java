/*
 * Builds a horizontal strip of choices whose source list depends on the "task" argument. Task "1"
 * uses EditorState's shapeItems, "2" uses EditorAssets' shapeDrawables and "3" uses its
 * filterDrawables, each passed to CropBlendAdapter with the matching mode number. Task "2" also
 * reveals an alpha seek bar that drives the editor activity's blenderView.
 */
package app.collage.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CropBlendAdapter;
import app.collage.EditorAssets;
import app.segment.EditorState;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;

public class CropBlendFragment extends Fragment {
    public RecyclerView recyclerView;
    public SeekBar alphaBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        recyclerView = view.findViewById(R.id.rvCropList);
        alphaBar=view.findViewById(R.id.seekBaralpha);
        String type;
        // A null arguments bundle throws here and is caught, which leaves type null so that no
        // branch below matches.
        try {
            type = getArguments().getString("task");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            type=null;
        }
        // Only task "2" touches the alpha bar. For any other task, the bar keeps whatever
        // visibility the layout gives it.
        if ("2".equals(type))
        {
            alphaBar.setVisibility(View.VISIBLE);
            alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Progress is multiplied by 25, so progress 4 sets an alpha of 100 and progress 10
                // sets 250.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                   ( (Bird_ActivityEditor) getActivity()).blenderView.setAlpha(progress*25);
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // With a missing or unknown task, the adapter stays null and the list shows nothing.
        CropBlendAdapter adapter = null;
        if ("1".equals(type)) {
            adapter = new CropBlendAdapter(getActivity(), EditorState.getInstance().shapeItems, 1);
        } else if ("2".equals(type)) {
            adapter = new CropBlendAdapter(getActivity(), EditorAssets.getInstance().shapeDrawables,2);
        } else if ("3".equals(type)) {
           adapter = new CropBlendAdapter(getActivity() , EditorAssets.getInstance().filterDrawables,3);
        }
        recyclerView.setAdapter(adapter);

        return view;
    }

}
