package app.item;

/** A colour swatch and whether it is chosen. */
public class ColorItem {
    public int color;
    public boolean selected;

    /**
     * selected is only a flag; keeping one swatch chosen is up to whoever holds the list.
     */
    public ColorItem(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
