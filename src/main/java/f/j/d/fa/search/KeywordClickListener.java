/*
 * Click handler for one saved-search chip: passes its keyword with type code 2 to the owning
 * SearchHistoryHolder's PageCallback, and does nothing when that callback is null.
 */
package f.j.d.fa.search;

import android.view.View;

public class KeywordClickListener implements View.OnClickListener {

    public final SearchHistoryHolder holder;
    public final String keyword;

    public KeywordClickListener(SearchHistoryHolder holder, String keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onError(2, keyword);
        }
    }
}
