/*
 * Callback for a click carrying a type, user id, index and query string.
 */
package f.j.d.fa.callback;

public interface ClickCallback {
    void onClick(String type, String userId, int index, String query);
}
