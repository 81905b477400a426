/*
 * Handles the title bar's more button. For top items the button is hidden on bind, and a tap only
 * shows the ad-not-supported toast. For other items a tap opens the feed menu with a
 * DetailActionListener bound to the current model and page params, then logs the click.
 */
package app.photodetail.presenters;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.detail.logging.DetailLogger;
import app.feed.more.FeedMoreMenu;
import app.player.page.PhotoPageParams;

public class MoreButtonPresenter extends app.detail.titlebar.MoreButtonPresenter<DetailFeed, PhotoDetailState> {
    @Override
    public void onMoreClicked() {
        DetailFeed model = getModel();
        if (model.isTop()) {
            ToastUtil.normal(R.string.ad_not_support);
            return;
        }
        PhotoPageParams pageParams = getState().detailParams;
        // The same pageParams object supplies the request id to both the menu and the listener, so
        // menu actions log the id the page was opened with.
        FeedMoreMenu.showFeedMenu((BaseActivity) getActivity(), model.getFeed(), pageParams.requestId, new DetailActionListener(this, model, pageParams));
        DetailLogger.logMoreClick(model);
    }

    @Override
    public void onBind(DetailFeed model, PhotoDetailState state) {
        super.onBind(model, state);
        if (model.isTop()) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
    }
}
