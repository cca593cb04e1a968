package app.glitch.api;

import org.json.JSONArray;

/** Result of an ApiCall, always reported on the main thread. */
public interface ApiCallback {

    /** The server answered 2xx with a JSON array. */
    void onResponse(JSONArray categories);

    /** No answer, a non-2xx status, or a body that is not a JSON array. */
    void onFailure(Throwable error);
}
