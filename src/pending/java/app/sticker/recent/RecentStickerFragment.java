package app.sticker.recent;

import app.core.data.source.DataSource;
import app.sticker.icon.list.StickerListFragment;

public class RecentStickerFragment extends StickerListFragment {
    @Override
    public DataSource createPresenter() {
        return new RecentStickerLoader();
    }

    @Override
    public void s() {
        getAdapter().d();
        super.s();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
