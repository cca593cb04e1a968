package app.collage.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;
import app.glitch.model.CollageItem;
import app.segment.EditorState;

import com.solvono.sweetcamera.collageeditor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the "url" field of each object in the JSON array stored on the collage item at the
 * "position" argument.
 */
public class ThumbnailFragment extends Fragment {

        public RecyclerView recyclerView;
        public ArrayList<CollageItem> collageItems=new ArrayList<>();
        /**
         * The list is kept by reference, not copied.
         */
        public ThumbnailFragment(ArrayList<CollageItem> collageItems){
            this.collageItems=collageItems;
        }

        /** The one the fragment manager makes when it restores the page: the shared background list. */
        public ThumbnailFragment() {
            this(EditorState.imageCategories);
        }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);
            // A missing "position" reads as 0. A position past the list (a page restored after
            // the process was ended, with the lists not yet fetched again) shows an empty grid.
            int pos_thumbnail = getArguments().getInt("position");
            ArrayList<String> thumb_list = new ArrayList<>();

            // If the JSON is malformed or an entry lacks "url", the loop stops, and the URLs read
            // so far are still shown.
            try {
                JSONArray jsonArray = new JSONArray(collageItems.get(pos_thumbnail).json);
                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                        thumb_list.add(jsonObject.getString("url"));
                }



            } catch (JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            recyclerView = view.findViewById(R.id.Rvthumbnails);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(new WallpaperAdapter(getActivity(), thumb_list));
        return view;
    }
}
