/*
 * Sends one POST of the API key to a URL on a new background thread and hands the parsed JSON
 * array, or the error, to a callback on the main thread. enqueue starts the thread, post does the
 * blocking request and returns the body as text, and a Handler on the main looper delivers the
 * outcome. Each enqueue call starts its own thread and sends its own request, so calling it twice
 * sends the request twice.
 */
package app.glitch.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One pending request of StickerApi. enqueue() runs it on a background thread and reports the
 * parsed answer to the callback on the main thread, as a Retrofit Call would.
 */
public class ApiCall {

    public final String url;
    public final String key;

    public ApiCall(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public void enqueue(final ApiCallback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called enqueue.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray result = null;
                Throwable error = null;
                try {
                    // A network error, a non-2xx status or a body that is not a JSON array all end
                    // up here as the error.
                    result = new JSONArray(post());
                } catch (Exception e) {
                    error = e;
                }
                // Copied into final locals so the inner Runnable can capture them; on success
                // failure stays null, so onResponse is chosen.
                final JSONArray categories = result;
                final Throwable failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onResponse(categories);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }, "content-api").start();
    }

    /** POSTs key=<key> urlencoded and returns the body; a non-2xx status is an IOException. */
    String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The key is URL-encoded so characters such as & or = in it cannot split the form.
            byte[] form = ("key=" + URLEncoder.encode(key, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(form.length);
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
            int status = connection.getResponseCode();
            // Any status outside 200-299 becomes an IOException; a 404, for example, gives "HTTP
            // 404 from" and the URL.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs after success or any exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
