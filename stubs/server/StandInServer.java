// Stand-in for the app's online services, whose addresses are placeholders that nothing answers:
// one small HTTP server on 127.0.0.1 that does each service's work on what it is sent.
//  - segmentation (/grabcut, and the drip editor's /NewGrabcut): multipart field "file"; answers a
//    PNG mask of the same size, opaque where a pixel is far from the image's average border colour;
//  - artist filters (/filters/<name>): field "fileToUpload" holds a Base64 PNG; answers
//    {"file_link": name} and serves the filtered PNG at /filters/output/<name>;
//  - content (/app/Images/images-api.php, /app/Sticker/Quotes-Sticker/sticker.php): form field
//    "key" must be set; answers a JSON array of categories
//    [{"name": .., "new": "1"|"0", "items": [{"url": ..}, ..]}, ..] whose item images it serves.
// start() points the app's settings (Java system properties) at it, and the drip editor's
// reachability ping at this machine.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Runs one loopback HTTP server on a port the system picks, and every request goes to a single
 * handler that reads the whole body, parses its form fields and branches on the request path; any
 * exception in a branch becomes a 500 reply carrying the exception's text. start() creates the
 * server only on its first call but sets the system properties on every call, each built from the
 * bound base address. Filter results are kept in an in-memory map under names taken from a shared
 * counter, so a later GET of /filters/output/<name> finds them only while that server instance
 * runs.
 */
public class StandInServer {
    private static final String[][] IMAGE_CATEGORIES = {{"nature", "1"}, {"city", "0"}, {"abstract", "0"}};
    private static final String[][] STICKER_CATEGORIES = {{"love", "1"}, {"party", "0"}};
    private static final int ITEMS_PER_CATEGORY = 4;

    private static StandInServer running;

    private final HttpServer http;
    private final String base;
    private final Map<String, byte[]> filtered = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once per process and points the app's service settings at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) running = new StandInServer();
        System.setProperty("segment.url", running.base + "/grabcut");
        System.setProperty("grabcut.url", running.base + "/NewGrabcut");
        System.setProperty("filters.url", running.base + "/filters/");
        System.setProperty("content.images.url", running.base + "/app/Images/images-api.php");
        System.setProperty("content.stickers.url", running.base + "/app/Sticker/Quotes-Sticker/sticker.php");
        System.setProperty("ping.host", "127.0.0.1");
        return running;
    }

    public String base() {
        return base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, byte[]> fields = parseFields(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (path.equals("/grabcut") || path.equals("/NewGrabcut")) {
                byte[] image = fields.get("file");
                if (image == null) {
                    send(exchange, 400, "text/plain", "field file missing".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", png(mask(read(image))));
                }
            } else if (path.startsWith("/filters/output/")) {
                byte[] png = filtered.get(path.substring("/filters/output/".length()));
                send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.startsWith("/filters/")) {
                byte[] upload = fields.get("fileToUpload");
                if (upload == null) {
                    send(exchange, 400, "text/plain", "field fileToUpload missing".getBytes(StandardCharsets.UTF_8));
                } else {
                    String filter = path.substring("/filters/".length());
                    byte[] decoded = Base64.getMimeDecoder().decode(new String(upload, StandardCharsets.US_ASCII).trim());
                    String name = counter.incrementAndGet() + ".png";
                    filtered.put(name, png(filter(read(decoded), filter)));
                    send(exchange, 200, "application/json", ("{\"file_link\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/app/Images/images-api.php") || path.equals("/app/Sticker/Quotes-Sticker/sticker.php")) {
                byte[] key = fields.get("key");
                if (key == null || key.length == 0) {
                    send(exchange, 401, "text/plain", "key missing".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean stickers = path.contains("Sticker");
                    send(exchange, 200, "application/json", categories(stickers ? STICKER_CATEGORIES : IMAGE_CATEGORIES,
                            stickers ? "sticker" : "image").getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/app/content/")) {
                // /app/content/<kind>/<category>/<n>.png
                String[] parts = path.substring("/app/content/".length()).split("/");
                send(exchange, 200, "image/png", png(contentImage(parts[0], parts[1], Integer.parseInt(parts[2].replace(".png", "")))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String categories(String[][] categories, String kind) {
        StringBuilder json = new StringBuilder("[");
        for (int c = 0; c < categories.length; c++) {
            if (c > 0) json.append(',');
            json.append("{\"name\":\"").append(categories[c][0]).append("\",\"new\":\"").append(categories[c][1]).append("\",\"items\":[");
            for (int i = 0; i < ITEMS_PER_CATEGORY; i++) {
                if (i > 0) json.append(',');
                json.append("{\"url\":\"").append(base).append("/app/content/").append(kind).append('/')
                        .append(categories[c][0]).append('/').append(i).append(".png\"}");
            }
            json.append("]}");
        }
        return json.append(']').toString();
    }

    /** Backgrounds are solid squares; stickers a solid disc on a clear square. Colour by name and index. */
    private static BufferedImage contentImage(String kind, String category, int index) {
        int size = 128;
        float hue = ((category.hashCode() & 0xff) / 255f + index * 0.17f) % 1f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.7f, 0.9f) | 0xff000000;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean inside = !kind.equals("sticker") || (x - 64) * (x - 64) + (y - 64) * (y - 64) < 56 * 56;
                image.setRGB(x, y, inside ? rgb : 0);
            }
        }
        return image;
    }

    /** Opaque white where a pixel differs from the average border colour, clear elsewhere. */
    static BufferedImage mask(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                int d = Math.abs(((p >> 16) & 0xff) - br) + Math.abs(((p >> 8) & 0xff) - bg) + Math.abs((p & 0xff) - bb);
                mask.setRGB(x, y, d > 60 ? 0xffffffff : 0);
            }
        }
        return mask;
    }

    /** One of four colour transforms, chosen by the filter's name. */
    static BufferedImage filter(BufferedImage image, String name) {
        int kind = Math.floorMod(name.hashCode(), 4);
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getRGB(x, y);
                int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                int gray = (r * 30 + g * 59 + b * 11) / 100;
                int q;
                switch (kind) {
                    case 0: q = rgb(255 - r, 255 - g, 255 - b); break;
                    case 1: q = rgb(gray, gray, gray); break;
                    case 2: q = rgb(Math.min(255, gray + 40), Math.min(255, gray + 20), gray); break;
                    default: q = rgb(b, r, g); break;
                }
                out.setRGB(x, y, (a << 24) | q);
            }
        }
        return out;
    }

    private static int rgb(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    private static BufferedImage read(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("not an image");
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The fields of a multipart/form-data or urlencoded body. */
    static Map<String, byte[]> parseFields(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim())
                    .getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, boundary, headersStart);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                    int from = headersEnd + 4, to = next - 2;
                    byte[] value = new byte[Math.max(0, to - from)];
                    System.arraycopy(body, from, value, 0, value.length);
                    fields.put(name, value);
                }
                start = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
