/*
 * Runnable that rotates the search hints: each run shows the next hint, logs it as shown, and
 * schedules itself again 3000 ms later, so it repeats until it is removed from the handler.
 */
package f.j.d.fa.widget;

import android.widget.TextView;

import com.dalrario.kwik.search.widget.SearchLayout;

import core.common.app.search.logger.page.hint.SearchHintLogger;
import app.util.HandlerUtils;

public class SearchFlipTask implements Runnable {
    public final SearchLayout searchLayout;

    public SearchFlipTask(SearchLayout layout) {
        this.searchLayout = layout;
    }

    @Override
    public void run() {
        // The index wraps with modulo, e.g. index 7 over 5 hints shows hints[2]. An empty hints
        // array throws here.
        SearchLayout.getHintSwitcher(searchLayout).setText(SearchLayout.getSearchHints(searchLayout)[SearchLayout.getAndIncrementHintIndex(searchLayout) % (SearchLayout.getSearchHints(searchLayout)).length]);
        SearchHintLogger.logHintShow(((TextView)SearchLayout.getHintSwitcher(searchLayout).getCurrentView()).getText().toString());
        HandlerUtils.postDelayed(this, 3000L);
    }
}
