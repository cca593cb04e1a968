package app.glitch.data;

import android.util.Log;

import app.glitch.api.ApiCallback;
import app.glitch.model.CollageItem;
import app.segment.EditorState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shared body of StickersCallback and ImagesCallback: turns the answer into CollageItems (name,
 * "new" flag, items array as text) in the given shared list, then hides the loader and reports to
 * EditorState.callback once. The listeners read the flag as "failed", so success reports false.
 */
public abstract class CategoriesCallback implements ApiCallback {

    /** loaded[0] becomes true once the categories arrived. */
    public final boolean[] loaded;
    public final ArrayList<CollageItem> target;

    protected CategoriesCallback(boolean[] loaded, ArrayList<CollageItem> target) {
        this.loaded = loaded;
        this.target = target;
    }

    @Override
    public void onResponse(JSONArray categories) {
        try {
            ArrayList<CollageItem> items = new ArrayList<>();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                CollageItem item = new CollageItem();
                // optString gives "" for a missing key, so a category without a name still loads.
                item.name = category.optString("name");
                item.newFlag = category.optString("new");
                JSONArray entries = category.optJSONArray("items");
                // A missing items array becomes "[]", so json is never null after a response.
                item.json = (entries == null ? new JSONArray() : entries).toString();
                items.add(item);
            }
            // The screens hold this list itself, so it is refilled rather than replaced.
            target.clear();
            // A malformed entry throws before the list is touched, so a bad answer leaves the old
            // contents in place.
            target.addAll(items);
            // Set only on success. A failure leaves the flag as it was.
            loaded[0] = true;
            finish(true);
        } catch (JSONException e) {
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Log.e("CategoriesCallback", "content request failed", error);
        finish(false);
    }

    private void finish(boolean success) {
        EditorState.dismissProgress();
        // The callback is cleared before it runs. It fires once even if it starts another request
        // that finishes later.
        EditorState.EditorCallback pending = EditorState.callback;
        if (pending != null) {
            EditorState.callback = null;
            // onResult takes "failed", so true means the request failed.
            pending.onResult(!success);
        }
    }
}
