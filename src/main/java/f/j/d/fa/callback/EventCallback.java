/*
 * Callback for an event carrying a type, an id, an index and a query string.
 */
package f.j.d.fa.callback;

public interface EventCallback {
    void onEvent2(final String type, final String id, final int index, final String query);
}
