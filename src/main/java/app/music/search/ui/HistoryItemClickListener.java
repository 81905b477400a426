package app.music.search.ui;

import android.view.View;

/**
 * Forwards clicks on a history row to its HistoryItemHolder, which passes the row's text to the
 * history source.
 */
public class HistoryItemClickListener implements View.OnClickListener{

    public final SearchHistoryAdapter.HistoryItemHolder holder;

    public HistoryItemClickListener(SearchHistoryAdapter.HistoryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onHistoryClick();
    }
}
