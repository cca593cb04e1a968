package app.glitch.api;

/**
 * Hands out the content service. Shaped like a Retrofit client (getClient().create(Service.class))
 * because that is how the screens ask for it; the one service is StickerApi over plain HTTP.
 */
public class ApiFactory {

    public static ApiFactory client;

    public static ApiFactory getClient() {
        // Created lazily, with no locking.
        if (client == null) {
            client = new ApiFactory();
        }
        return client;
    }

    /** Returns the service for the given interface; StickerApi is the only one there is. */
    public <T> T create(Class<T> service) {
        // cast throws ClassCastException for any interface that HttpStickerApi does not implement.
        return service.cast(new HttpStickerApi());
    }

    /** Every request is a POST of the form field "key" to the given URL. */
    static class HttpStickerApi implements StickerApi {
        @Override
        public ApiCall getImages(String url, String key) {
            // Both methods build the same request; only the URL tells them apart.
            return new ApiCall(url, key);
        }

        @Override
        public ApiCall getStickers(String url, String key) {
            return new ApiCall(url, key);
        }
    }
}
