package app.card.base;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Positions flagged by the wrapper adapter take the size given by the layout manager, all others one span.
 */

public class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final WrapperAdapter provider;
    public final GridLayoutManager layoutManager;

    public FullSpanSizeLookup(WrapperAdapter provider, GridLayoutManager layoutManager) {
        this.provider = provider;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // A position that is neither header nor footer always takes one span; headers and footers
        // take T().
        boolean allSpan = provider.isHeader(position) || provider.isFooter(position);
        return allSpan ? layoutManager.getSpanCount()  : 1;
    }
}
