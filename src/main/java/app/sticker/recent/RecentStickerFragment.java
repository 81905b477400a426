/*
 * Shows recent stickers on the sticker search screen, loading them through RecentStickerLoader
 * with refresh turned off.
 */
package app.sticker.recent;

import app.core.data.source.DataSource;
import app.sticker.icon.search.StickerSearchFragment;

public class RecentStickerFragment extends StickerSearchFragment {
    @Override
    public DataSource createPresenter() {
        return new RecentStickerLoader();
    }

    @Override
    public void s() {
        // Adapter items are cleared before the inherited s() runs.
        getAdapter().clearItems();
        super.s();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
