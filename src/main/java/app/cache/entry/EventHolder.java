/*
 * Boxes any object as an event; RecommendAdapter removes that object from its list.
 */
package app.cache.entry;

public class EventHolder {
    public Object value;

    public EventHolder(Object value) {
        this.value = value;
    }
}
