package app.event;

/**
 * Immutable key and value pair of strings.
 */
public class StringPair {
    public final String key;
    public final String value;

    public StringPair (String key,String value) {
        this.key  = key;
        this.value = value;
    }
}
