package app.glitch.api;

/**
 * The content service: background images and sticker categories. Each call POSTs the API key
 * (urlencoded field "key") to the URL and answers a JSON array of categories
 * [{"name": .., "new": .., "items": [{"url": ..}, ..]}, ..].
 */
public interface StickerApi {

    /**
     * Returns an unsent call; nothing goes out until enqueue.
     */
    ApiCall getImages(String url, String key);

    ApiCall getStickers(String url, String key);
}
