/*
 * Callback for a show event carrying a type, an index and a query string.
 */
package f.j.d.fa.callback;

public interface ShowCallback {
    void onShow(String type, int index, String query);
}
