/*
 * The WrapperAdapter test comes first, so an adapter that is both kinds is unwrapped further. An
 * adapter of neither kind, including null, gives null.
 */
package app.paging;

import androidx.recyclerview.widget.RecyclerView;

import app.card.base.WrapperAdapter;
import app.card.base.ItemAdapter;

public final class AdapterUnwrapper {

    // 逐层拆开AdapterWrapper，返回最内层的ItemAdapter
    public static ItemAdapter unwrapAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof WrapperAdapter) {
            return unwrapAdapter(((WrapperAdapter) adapter).adapter);
        } else if (adapter instanceof ItemAdapter) {
            return (ItemAdapter) adapter;
        }
        return null;
    }
}
