/*
 * Static query and cancel notify methods for a SearchLayout.SearchListener; both bodies are empty.
 */
package app.common.span;

import com.dalrario.widget.SearchLayout;

public final class SearchLayoutNotifier {
    public static void notifyQuery(SearchLayout.SearchListener listener, String query) {
    }

    public static void notifyCancel(SearchLayout.SearchListener listener) {
    }
}
