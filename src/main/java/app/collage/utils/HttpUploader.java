/*
 * Sends text fields as a multipart/form-data POST and parses the reply as a JSON object, all on
 * the calling thread.
 */
package app.collage.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.collage.model.MultipartField;

/**
 * Posts text fields as multipart/form-data and returns the server's JSON answer (an error status
 * throws from getInputStream). Blocking: call
 * it off the main thread (the artist filters call it from doInBackground).
 */
public class HttpUploader {

    public JSONObject upload(String url, ArrayList<MultipartField> fields) throws Exception {
        // The boundary marks the edges of every part, so the same string goes in the header and
        // the body.
        String boundary = "----HttpUploader" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder body = new StringBuilder();
            for (MultipartField field : fields) {
                // Each part is a "--boundary" line, a header naming the field, a blank line, then
                // the value and CRLF.
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(field.name).append("\"\r\n\r\n")
                        .append(field.value).append("\r\n");
            }
            // The boundary followed by "--" closes the body.
            body.append("--").append(boundary).append("--\r\n");
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // The whole body is built in memory first, so its byte count is known and can be sent
            // as a fixed Content-Length.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // A reply that is not a JSON object throws JSONException to the caller.
            return new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
