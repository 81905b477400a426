/*
 * Plugs MediaStickerLoader into the sticker search screen as its data source and turns refresh
 * off.
 */
package app.sticker.media;

import app.core.data.source.DataSource;
import app.sticker.icon.search.StickerSearchFragment;

/**
 * 本地图片贴图列表，不支持刷新
 */
public class StickerLoaderFactory extends StickerSearchFragment {
    @Override
    public DataSource createPresenter() {
        return new MediaStickerLoader();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
