/*
 * Handles the share button on photo detail pages: hides it for top items and, for other items,
 * opens the feed share sheet on tap. A tap first asks the current page's context for its pageHost
 * player. When that player exists, the click is logged with it, and the player is started for ad
 * models. onBind can also trigger a share by itself when FeedStates reports a type-3 match for the
 * page label, and then calls resetType for that label.
 */
package app.photodetail.presenters;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.card.base.PresenterViewHolder;
import app.detail.photo.PhotoDetailFragment2;
import app.detail.logging.DetailLogger;
import app.detail.presenter.DetailPageContext;
import app.detail.helpers.FeedStates;
import app.share2.ShareFactory;
import app.torlato.Player;
import media.player.feed.FeedPlayer;

public class ShareButtonPresenter extends app.detail.titlebar.ShareButtonPresenter<DetailFeed, PhotoDetailState> {
    @Override
    public void onShareClicked() {
        DetailFeed model = getModel();
        if (model.isTop()) {
            ToastUtil.normal(R.string.ad_not_support);
            return;
        }
        Player animator = getShareAnimator();
        if (animator != null) {
            // The cast requires pageHost to be a FeedPlayer whenever it is not null.
            DetailLogger.logShareClick(model, (FeedPlayer) animator, 1);
            // Only video feeds start the player on share. The share sheet opens in every case.
            if (model.isAd()) {
                animator.start();
            }
        }
        ShareFactory.createFeedShare((BaseActivity) getActivity(), model.getFeed());
    }

    /**
     * Reads the player from the fragment's current view holder, which need not be the page this
     * presenter is bound to. The cast requires the controller to be a PhotoDetailFragment2. A
     * missing holder returns null, and the share still goes ahead without logging.
     */
    public final Player getShareAnimator() {
        PhotoDetailFragment2 controller = (PhotoDetailFragment2) getState().detailController;
        PresenterViewHolder holder = controller.getCurrentViewHolder();
        if (holder == null) {
            return null;
        }
        return ((DetailPageContext) holder.helper).pageHost;
    }

    @Override
    public void onBind(DetailFeed model, PhotoDetailState state) {
        super.onBind(model, state);
        if (FeedStates.matchesType3(model, state.detailParams.label)) {
            // Runs before the visibility update, and onShareClicked itself turns away top items
            // with a toast.
            onShareClicked();
            FeedStates.resetType(state.detailParams.label);
        }
        if (model.isTop()) {
            shareView.setVisibility(View.GONE);
        } else {
            shareView.setVisibility(View.VISIBLE);
        }
    }
}
