/*
 * Holds two static methods, each taking a listener and a value. Both bodies are empty, so calling
 * them has no effect.
 */
package app.fragment.tab.pager.listener;

public final class PageListenerUtil {

    public static void notifySelected(TabPageListener listener, int position) {
    }

    public static void notifyScrollState(TabPageListener listener, int state) {
    }
}
