/*
 * A key and a value held as public, mutable strings.
 */
package user.privacy.model;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
