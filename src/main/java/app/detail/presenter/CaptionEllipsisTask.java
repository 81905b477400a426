package app.detail.presenter;

import android.text.StaticLayout;

import app.detail.helpers.FeedStates;

public class CaptionEllipsisTask implements Runnable {

    public final CaptionPresenter captionPresenter;
    public final DetailPageContext hostContext;

    public CaptionEllipsisTask(CaptionPresenter captionPresenter, DetailPageContext hostContext) {
        this.captionPresenter = captionPresenter;
        this.hostContext = hostContext;
    }

    /**
     * Calls expand() only when the caption's StaticLayout is ellipsized, meaning its ellipsized width
     * is below the full width.
     */
    @Override
    public void run() {
        if (CaptionPresenter.getCaptionView(captionPresenter).getTextLayout()
                instanceof StaticLayout) {
            StaticLayout layout =
                    (StaticLayout) CaptionPresenter.getCaptionView(captionPresenter)
                            .getTextLayout();
            if (layout != null && layout.getEllipsizedWidth() < layout.getWidth()) {
                CaptionPresenter.getCaptionView(captionPresenter).expand();
            }
        }
        // Resets the cover event type whether or not expand() ran.
        FeedStates.resetType(hostContext.pageLabel);
    }
}
