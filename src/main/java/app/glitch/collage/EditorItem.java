package app.glitch.collage;

/** A named tool or shape with its drawable resource. */
public class EditorItem {
    /**
     * Integer rather than int, so an item may have no drawable (null).
     */
    public Integer image;
    public String name;
}
