package app.sticker.recent;

import app.core.data.source.DataSource;
import app.sticker.icon.search.StickerSearchFragment;

public class RecentStickerFragment extends StickerSearchFragment {
    @Override
    public DataSource createPresenter() {
        return new RecentStickerLoader();
    }

    @Override
    public void refresh() {
        getAdapter().clearItems();
        super.refresh();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
