/*
 * Click handler for the search bar: it logs the hint text currently showing in the hint switcher,
 * then moves focus to the layout's editor.
 */
package f.j.d.fa.widget;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.search.widget.SearchLayout;

import core.common.app.search.logger.page.hint.SearchHintLogger;

public class SearchClickListener implements View.OnClickListener {
    public final SearchLayout searchLayout;

    public SearchClickListener(SearchLayout layout) {
        this.searchLayout = layout;
    }

    @Override
    public void onClick(View v) {
        SearchHintLogger.logHintClick(((TextView)SearchLayout.getHintSwitcher(this.searchLayout).getCurrentView()).getText().toString());
        SearchLayout.getEditor(this.searchLayout).requestFocus();
        // requestFocusFromTouch lets the editor take focus even while the device is in touch mode.
        SearchLayout.getEditor(this.searchLayout).requestFocusFromTouch();
    }
}
