package app.collage.model;

/**
 * One text field of a multipart/form-data upload: its name and its value.
 */
public class MultipartField {
    /**
     * Both parts are final and set once; neither is checked for null.
     */
    public final String name;
    public final String value;

    public MultipartField(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
