/*
 * Makes the prompt header span all three grid columns and gives each draft one column, using the
 * view type that the fragment's current adapter reports for each position.
 */
package app.draft;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DraftSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DraftFragment fragment;

    public DraftSpanSizeLookup(DraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView recyclerView = fragment.getRecyclerView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter.getItemViewType(position) == 1) {
            return 3;
        } else {
            return 1;
        }
    }
}
