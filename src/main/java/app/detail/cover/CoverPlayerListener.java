/*
 * Counts player info callbacks whose what code is 10101 into the presenter's tapCount. On the
 * second such callback it marks the feed forwarded and starts the share animation.
 */
package app.detail.cover;

import app.torlato.EmptyPlayerListener;

public class CoverPlayerListener extends EmptyPlayerListener {

    public final DetailCoverPresenter presenter;

    public CoverPlayerListener(final DetailCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInfo(final int what, final int extra) {
        super.onInfo(what, extra);
        // The tapCount check below runs on every onInfo call, so later callbacks while tapCount is
        // still 2 call startScaleAnimation again; its non-null scaleAnimator guard keeps a second
        // set from starting.
        if (what == 10101) {
            presenter.tapCount++;
        }
        // 第二次收到 10101 时开始动画
        if (presenter.tapCount == 2) {
            presenter.getModel().forwarded = true;
            presenter.startScaleAnimation();
        }
    }

}
