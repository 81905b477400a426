/*
 * Adapter for search history strings that adds a final clear-history row after the entries.
 * getItemCount and getItemViewType together mark the last position as type 2. That type chooses
 * ClearHistoryHolder and the clear layout; every other position uses the history layout. Both
 * holders send taps to the HistoryDataSource and log them, and a null source makes both taps do
 * nothing.
 */
package app.music.search.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.music.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.feed.report.SearchUserLogger;
import app.history.HistoryDataSource;
import app.util.ViewUtils;

public class SearchHistoryAdapter extends ItemAdapter<String> {

    public final HistoryDataSource historyProvider;
    public final int historyItemLayout;
    public final int clearItemLayout;

    public SearchHistoryAdapter(HistoryDataSource historyProvider, int historyItemLayout, int clearItemLayout) {
        this.historyProvider = historyProvider;
        this.historyItemLayout = historyItemLayout;
        this.clearItemLayout = clearItemLayout;
    }

    public static HistoryDataSource getHistoryProvider(SearchHistoryAdapter adapter) {
        return adapter.historyProvider;
    }

    // one extra row at the end for the "clear history" item
    @Override
    public int getItemCount() {
        // Example: three entries give four rows. With no entries, the count is zero, so no lone
        // clear row appears.
        return super.getItemCount() > 0 ? super.getItemCount() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four rows, position 3 is type 2, the clear row, and positions 0 to 2 are
        // type 1.
        return (position == this.getItemCount() - 1) ? 2 : 1;
    }

    @Override
    public BaseViewHolder<String> createPresenter(int rowType) {
        return rowType == 2 ? new ClearHistoryHolder() : new HistoryItemHolder();
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return viewType == 2 ? ViewUtils.inflate(parent, clearItemLayout) : ViewUtils.inflate(parent, historyItemLayout);
    }


    /**
     * Shows one history entry. A tap hands the entry's text to the history source and logs it, and
     * does nothing, log included, when the source is null.
     */
    class HistoryItemHolder extends BaseViewHolder<String> {

        public View itemRoot;
        public TextView historyName;

        @Override
        public void onViewCreated() {
            super.onViewCreated();

            historyName = (TextView) findView(R.id.history_name);
            itemRoot = findView(R.id.item_root);
            // Listens on the row root, so a tap anywhere on the row counts.
            itemRoot.setOnClickListener(new HistoryItemClickListener(this));
        }

        public void onHistoryClick() {
            if (getHistoryProvider(SearchHistoryAdapter.this) != null) {
                getHistoryProvider(SearchHistoryAdapter.this).onHistorySelected(getModel());

                SearchUserLogger.logHistoryClick(getModel());
            }
        }

        @Override
        public void onBind(String item, PresenterViewHolder.HolderState prevState) {
            super.onBind(item, prevState);

            historyName.setText(item);
        }
    }

    /**
     * Row that, when tapped, clears all history through the source and logs the action.
     */
    class ClearHistoryHolder extends BaseViewHolder<String> {

        public View itemRoot;

        @Override
        public void onViewCreated() {
            super.onViewCreated();

            itemRoot = findView(R.id.item_root);
            itemRoot.setOnClickListener(v -> onClearClick());
        }

        public void onClearClick() {
            if (getHistoryProvider(SearchHistoryAdapter.this) != null) {
                getHistoryProvider(SearchHistoryAdapter.this).clearHistory();

                SearchUserLogger.logClearHistoryClick();
            }
        }
    }
}
