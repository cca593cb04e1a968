package app.item;

/** A drip style: its thumbnail and its effect image under assets, and whether it is chosen. */
public class DripItem {
    public String thumb;
    public String effect;
    public boolean selected;

    /**
     * thumb and effect are paths under assets, not resource ids.
     */
    public DripItem(String thumb, String effect, boolean selected) {
        this.thumb = thumb;
        this.effect = effect;
        this.selected = selected;
    }
}
