/*
 * Handles the result of an ad load that AdPresenter.bind starts. On success it hands control back
 * to the presenter so the ad views get filled. On error it shows a toast. Both callbacks do
 * nothing once the presenter is detached.
 */
package app.detail.ad.presenter;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import xyz.fenverio.ad.common.listeners.KwaiAdListener;
import xyz.fenverio.ad.common.listeners.exception.AdLoadError;

public class AdLoadListener2 extends KwaiAdListener {
    public final DetailFeed feed;
    public final AdPresenter adPresenter;

    public AdLoadListener2(AdPresenter presenter, DetailFeed feed) {
        this.adPresenter = presenter;
        this.feed = feed;
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        // The load can finish after the page has been unbound. Returning here keeps the callback
        // from touching views of a presenter that is no longer attached.
        if (adPresenter.isDetached()) {
            return;
        }

        // A missing native ad is reported to Bugly as a caught exception rather than thrown.
        // Binding is skipped in that case.
        if (feed.getNativeAd() == null) {
            Bugly.postCaughtException(new NullPointerException("Get a null Native AD ,KwaiAdListener # onLoaded()"));
            return;
        }

        // onLoaded alone does not bind. The ad must also report isLoadSuccess before its views are
        // filled.
        if (feed.getNativeAd().isLoadSuccess()) {
            AdPresenter.bindLoadedAd(adPresenter);
        }
    }

    @Override
    public void onError(AdLoadError adLoadError) {
        super.onError(adLoadError);
        if (adPresenter.isDetached()) {
            return;
        }
        ToastUtil.normal(R.string.ad_load_error);
    }
}
