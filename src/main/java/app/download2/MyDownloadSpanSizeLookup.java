package app.download2;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The 3 here must match the span count MyDownloadFragment gives its grid layout manager.
 */
public class MyDownloadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MyDownloadFragment fragment;

    public MyDownloadSpanSizeLookup(MyDownloadFragment fragment) {
        this.fragment = fragment;
    }

    // Header rows (view type 1) take the whole row of the 3-column grid.
    @Override
    public int getSpanSize(int position) {
        return this.fragment.getRecyclerView().getAdapter().getItemViewType(position) == 1 ? 3 : 1;
    }
}
