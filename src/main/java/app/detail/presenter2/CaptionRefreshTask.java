/*
 * Runs once after a caption bind. If the caption's text layout is a StaticLayout and its last line
 * is ellipsized, it expands the caption. In every case it then resets the FeedStates type for the
 * page label.
 */
package app.detail.presenter2;

import android.text.StaticLayout;

import app.detail.helpers.FeedStates;
import app.detail.presenter.DetailPageContext;

//文字被省略时刷新描述控件
public class CaptionRefreshTask implements Runnable {

    public final CaptionPresenter owner;
    public final DetailPageContext params;

    public CaptionRefreshTask(CaptionPresenter owner, DetailPageContext params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        // A layout of any other type, or none at all, skips straight to the reset.
        if (CaptionPresenter.getCaptionView(owner).getTextLayout() instanceof StaticLayout) {
            StaticLayout layout = (StaticLayout) CaptionPresenter.getCaptionView(owner).getTextLayout();
            if (layout != null) {
                // An ellipsis on the last line means the text was cut, which
                // triggers expand() on the caption view.
                if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    CaptionPresenter.getCaptionView(owner).expand();
                }
            }
        }

        // Runs whether or not the caption was expanded.
        FeedStates.resetType(params.pageLabel);
    }
}
