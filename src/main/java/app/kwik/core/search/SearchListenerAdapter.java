/*
 * Lets SearchLayout take a listener that fills in only some of its four callbacks. Any callback
 * not overridden ignores its keyword, tag flag or search id.
 */
package app.kwik.core.search;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/** No-op listener; subclasses override the callbacks they need. */
public class SearchListenerAdapter implements SearchLayout.SearchListener {

    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearch(String keyword, boolean isTag, String searchId) {
    }

    @Override
    public void onSearchExit(boolean isCancelled) {
    }

    @Override
    public void onKeywordChanged(String keyword) {
    }
}
