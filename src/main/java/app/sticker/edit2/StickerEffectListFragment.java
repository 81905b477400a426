/*
 * Sets up the root RecyclerView as a horizontal strip showing the shared frame adapter from the
 * context. When the panel is detached, it releases that adapter's presenters and detaches the
 * adapter.
 */
package app.sticker.edit2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.ItemAdapter;
import app.sticker.state2.StickerEditState;
import app.ui.decoration.SpacingDecoration;
import app.util.ScreenUtils;

public class StickerEffectListFragment extends BaseStickerFragment {

    public RecyclerView recyclerView;

    @Override
    public void onViewsBound() {
        super.onViewsBound();
        recyclerView = (RecyclerView) getRootView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Presenters are released while the adapter is still attached, before it is cleared below.
        if (recyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) recyclerView.getAdapter()).releasePresenters();
        }

        recyclerView.setAdapter(null);
    }

    @Override
    public void onDataBound(StickerEditState data, StickerFragmentContext context) {
        super.onDataBound(data, context);

        // Example: on a 1080-pixel-wide screen the spacing decoration gets 540 as its last
        // argument.
        int paddingRight = ScreenUtils.getScreenWidth() / 2;
        // Walks backward so that removing one decoration does not shift the indices still to be
        // visited; spacing left over from an earlier bind is dropped before a new one is added.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof SpacingDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new SpacingDecoration(0, 0, paddingRight));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(getHost().adapter);
    }
}
