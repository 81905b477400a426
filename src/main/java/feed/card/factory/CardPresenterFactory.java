/*
 * Picks one of two presenter or layout variants by the static DeviceConfig.isUVideo flag: when it
 * is set, the FeedMark and FeedText presenters and the full-screen corner layout are used;
 * otherwise the overlay-package presenters and the _brazil layout.
 */
package feed.card.factory;

import com.dalrario.kwik.homepage.R;

import app.bridge.DeviceConfig;
import app.feed.card.FeedMarkPresenter;
import app.feed.card.FeedTextPresenter;
import app.presenter.BasePresenter;
import feed.card.overlay.FeedInfoPresenter;
import feed.card.overlay.PhotoMarkPresenter;

public final class CardPresenterFactory {
    public static BasePresenter createPresenter() {
        if (DeviceConfig.isUVideo) {
            return new FeedMarkPresenter();
        }
        return new PhotoMarkPresenter();
    }

    public static int getLayoutRes() {
        if (DeviceConfig.isUVideo) {
            return R.layout.list_item_photo_grid_corner_full_screen;
        }
        return R.layout.list_item_photo_grid_corner_full_screen_brazil;
    }

    /**
     * The type is passed unchanged to whichever presenter is built.
     */
    public static BasePresenter createTypedPresenter(int type) {
        if (DeviceConfig.isUVideo) {
            return new FeedTextPresenter(type);
        }
        return new FeedInfoPresenter(type);
    }
}
