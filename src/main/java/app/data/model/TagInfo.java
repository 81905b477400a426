/*
 * Groups tagName, displayName, description, count and enabled in mutable public fields, all
 * assigned by the single constructor.
 */
package app.data.model;

public class TagInfo {
    public String tagName;
    public String displayName;
    public String description;
    public int count;
    public boolean enabled;

    public TagInfo(String tagName, String displayName, String description, int count, boolean enabled) {
        this.tagName = tagName;
        this.displayName = displayName;
        this.enabled = enabled;
        this.description = description;
        this.count = count;
    }
}
