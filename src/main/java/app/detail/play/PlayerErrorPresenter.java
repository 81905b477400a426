/*
 * On a bind where wasBound() is false, attaches a PlayerErrorReporter to the page player; the
 * reporting itself happens in that listener.
 */
package app.detail.play;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;

/**
 * 播放失败上报。
 */
public class PlayerErrorPresenter extends BaseDetailPresenter {

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        if (wasBound()) {
            return;
        }
        getCallerContext().pageHost.addListener(new PlayerErrorReporter(this));
    }

}
