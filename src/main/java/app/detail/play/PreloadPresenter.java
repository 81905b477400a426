/*
 * Triggers prefetch of the following page's media once per data source. It is called from a cache
 * listener and a player listener, both attached on first bind. tryPreload records the current
 * photo id with PrefetchManager on every call, then preloads only when that has not yet happened
 * and this page is selected.
 */
package app.detail.play;

import android.util.Log;

import app.detail.helpers.PrefetchManager;
import app.detail.photo.pager.PhotoDetailPagerPresenter;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.page.BaseRecyclerFragment;

import com.dalrario.kwik.detail.DetailFeed;

/**
 * preload the next video
 */
public class PreloadPresenter extends BaseDetailPresenter {

    /**
     * Set by tryPreload just before preloading; reset to false by PreloadPlayerListener when a new
     * data source is prepared or set.
     */
    public boolean preloaded;

    @Override
    public void onBind(DetailFeed model, DetailPageContext context) {
        super.onBind(model, context);

        Log.i("DetailPlay", "onBind()" + getCallerContext().getDebugInfo());
        if (!isBound()) {
            getCallerContext().pageHost.addEventListener(new PreloadCacheListener(this));
            getCallerContext().pageHost.addListener(new PreloadPlayerListener(this));
        }
    }

    public void tryPreload() {
        if (getModel() != null && getModel().feed != null) {
            PrefetchManager.addPhotoId(getModel().feed.mPhoto.mId);
        }

        // The photo id is recorded before this check, so it is added again on every call,
        // including repeated ones.
        if (preloaded) {
            return;
        }

        if (!getCallerContext().isCurrentPageSelected()) {
            return;
        }

        preloaded = true;

        PhotoDetailPagerPresenter pager = (PhotoDetailPagerPresenter) ((BaseRecyclerFragment) getCallerContext().getPresenter()).getAdapter();
        // Position + 1 targets the next page; for example, the page at adapter position 4 preloads
        // position 5. The casts require the context's presenter to be a BaseRecyclerFragment whose
        // adapter is a PhotoDetailPagerPresenter, or a ClassCastException is thrown.
        PrefetchManager.preloadVideo(pager, getCallerContext().getAdapterPosition() + 1);
    }
}
