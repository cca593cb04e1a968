package app.glitch.model;

import java.io.File;

/**
 * One entry of a list: an online category (its name, its "new" flag and the JSON array of its
 * items) or a saved file with its selection mark.
 */
public class CollageItem {
    public String name;
    /**
     * The "new" flag as text, whatever JSON type the server sent.
     */
    public String newFlag;
    public String json;
    public File file;
    public boolean selected;
}
