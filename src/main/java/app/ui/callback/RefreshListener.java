/*
 * Single-method callback with no arguments, used for refresh notifications.
 */
package app.ui.callback;

public interface RefreshListener {
    void onRefresh();
}
