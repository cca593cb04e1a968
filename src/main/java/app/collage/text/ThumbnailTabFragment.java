package app.collage.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.R;

import app.adapter.StickerGridAdapter;
import app.glitch.model.CollageItem;
import app.segment.EditorState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One tab of thumbnails. thumbnailItems is passed in by the constructor, and the "position"
 * argument selects which item's JSON fills the grid.
 */
public class ThumbnailTabFragment extends Fragment {

    public RecyclerView thumbnailList;
    public ArrayList<CollageItem> thumbnailItems = new ArrayList<>();

    public ThumbnailTabFragment(ArrayList<CollageItem> thumbnails) {
        this.thumbnailItems = thumbnails;

    }

    /** The one the fragment manager makes when it restores the page: the shared sticker list. */
    public ThumbnailTabFragment() {
        this(EditorState.stickerCategories);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);
        // getArguments() must hold "position". A position past the list (a page restored after
        // the process was ended, with the lists not yet fetched again) shows an empty grid.
        int position = getArguments().getInt("position");
        ArrayList<String> thumbnailPaths = new ArrayList<>();
        try {
            // The item's json must be an array of objects that each have a "url" string. On any
            // parse error the URLs read before it are kept and the rest are dropped, so a bad
            // entry gives a shorter or empty grid rather than a crash.
            JSONArray jsonArray = new JSONArray(thumbnailItems.get(position).json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String image = jsonArray.getJSONObject(i).getString("url");
                thumbnailPaths.add(image);
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        thumbnailList = view.findViewById(R.id.Rvthumbnails);
        thumbnailList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        thumbnailList.setHasFixedSize(true);
        thumbnailList.setAdapter(new StickerGridAdapter(getActivity(), thumbnailPaths));
        return view;
    }
}
