/*
 * Drives the like button on a feed card: it shows a liked or unliked icon with the like count and
 * reacts to taps. A tap on an unliked feed does not change local state; it logs the click and
 * opens the detail page through openDetail. A tap on a liked feed logs the click and sends an
 * unlike through EventSender. Bus events then push the new liked flag and count back into the
 * bound feed and redraw the button. The constructor's position feeds detail paging and the return
 * transition, while getPosition() reads a holder extra that is used for logging.
 */
package app.feed.item.actions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.pagelist.FeedList;
import app.bridge.feed.task.EventSender;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.data.model.Blank;
import app.data.model.FeedError;
import app.feed.home2.HomeFeedPageList;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.player.page.PageLabel;
import app.player.page.PhotoPageParams;
import app.feed.report.StatLogger;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import netinfo.NetworkUtils2;
import app.transition.TransitionHelper;
import app.transition.TransitionRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the like control; subscribes to the event bus from onCreate until onDestroy.
 */
public class LikePresenter extends BaseViewHolder<Feed> {
    /**
     * Fixed at construction and used only for detail-page params and transition registration,
     * separate from getPosition().
     */
    public final int position;
    public Drawable likedIcon;
    public Drawable unlikedIcon;
    public TextView likeText;

    public final static int ICON_SIZE = DensityUtils.dpToPx(21);

    public LikePresenter(int position) {
        this.position = position;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        likeText = (TextView) findView(R.id.feed_tv_right);
        // Both tinted icons are built once per presenter, so updateLikeView only swaps references
        // instead of creating drawables on every bind.
        likedIcon = DrawableFactory.createProgressRingDrawable(R.drawable.single_feed_like_normal, R.color.color_ff2453, 0, false);
        likedIcon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        unlikedIcon = DrawableFactory.createProgressRingDrawable(R.drawable.single_feed_like_normal, R.color.color_9e9e9e, 0, false);
        unlikedIcon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bind(feed, holderState);
        // Text colour is applied only when isBound() reports false.
        if (!isBound()) {
            likeText.setTextColor(ColorStateUtils.loadStateList(R.color.color_9e9e9e));
        }
        ((ViewGroup) likeText.getParent()).setOnClickListener(v -> {
            toggleLike();
        });
        // Redraws from the model on every bind, since a recycled view may still show the previous
        // feed's state.
        updateLikeView();
    }

    /**
     * Reads position from holder extra key 1; the cast fails if that extra is not an Integer.
     */
    public int getPosition() {
        return (int) getExtra(1);
    }

    public final void updateLikeView() {
        if (FeedUtils.isLiked(getModel())) {
            likeText.setCompoundDrawables(likedIcon, null, null, null);
        } else {
            likeText.setCompoundDrawables(unlikedIcon, null, null, null);
        }
        likeText.setText(CountFormatter.format(FeedUtils.getLikeNum(getModel())));
    }

    @SuppressLint("CheckResult")
    public void toggleLike() {
        // The target state is the inverse of the stored flag; the flag itself is not changed here.
        boolean like = !getModel().mPhoto.mIsLiked;
        if (like) {
            FeedLogger.logLikeClick(getPosition(), getModel());
        } else {
            FeedLogger.logUnlikeClick(getPosition(), getModel());
        }
        if (like) {
            // Liking opens the detail page with page selection 0 instead of updating the card
            // directly.
            openDetail(getModel(), 0); // 点赞
        } else {
            new EventSender((BaseActivity) getContext(), getModel()).send(); // 取消点赞
        }
    }

    /**
     * Pixel offset that keeps a scrolled-to item below the status bar and title bar, e.g. 72 + 144
     * = 216.
     */
    public final int getTitleBarOffset() {
        return DisplayUtils.getStatusBarHeight(getActivity()) + ResourceUtils.getDimenPx(R.dimen.title_bar_height);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        // Only the event for the bound feed is applied; equality is decided by Feed.equals.
        if (!event.feed.equals(getModel())) {
            return;
        }
        // Copies both count and flag from the event feed so the card matches the result, then
        // redraws.
        getModel().mCount.mLikeNum = event.feed.mCount.mLikeNum;
        getModel().mPhoto.mIsLiked = event.feed.mPhoto.mIsLiked;
        updateLikeView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank action) {
        FeedUtils.setLiked(getModel(), false);
        updateLikeView();
    }

    public void openDetail(Feed feed, int pageSelect) {
        // With no network it shows an error toast and opens nothing.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }
        final BaseActivity activity = (BaseActivity) getActivity();

        // For feeds of type 1 a play URL is required; without one an exception is reported and the
        // detail page is not opened.
        if (feed.mPhoto.mType == 1) {
            CDNUrl url = FeedUtils.getPlayUrl(feed);
            if (url == null || TextUtils.isEmpty(url.mUrl)) {
                Bugly.postCaughtException(new IllegalArgumentException("video cdnUrls empty"));
                return;
            }
        }

        StatLogger.log(feed, getHolderState().getAdapterPosition(), 805);
        // Assumes the hosting fragment is a BaseRecyclerFragment whose presenter is a
        // HomeFeedPageList; that list becomes the detail page's paging source.
        FeedList feeds = ((HomeFeedPageList) ((BaseRecyclerFragment) getFragment()).getPresenter());
        PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(position);
        builder.setShowSinglePage(false);
        builder.setPageList(feeds);
        builder.setLabel(new PageLabel(FeedUtils.getPhotoId(feed), pageSelect));
        // The start index is the feed's position within the loaded items.
        builder.setPageIndex(feeds.getItems().indexOf(feed));
        PhotoPageParams photoPageParams = builder.build();


        int pos = feeds.getItems().indexOf(feed);
        // Registers how to return: the list scrolls to the item, allowing for header count and
        // title bar offset, before the given runnable runs.
        TransitionRegistry.register(position, pos, null, (context, runnable) ->
                TransitionHelper.scrollToAndRun(position, ((BaseRecyclerFragment) getFragment()).getRecyclerView(),
                        ((BaseRecyclerFragment) getFragment()).getWrapperAdapter().getHeaderCount(),
                        getTitleBarOffset(), runnable, false));
        Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(photoPageParams);
        // CLEAR_TOP with SINGLE_TOP reuses an existing detail activity on the stack instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All four transition extras are set to 0.
        intent.putExtra("start_enter_page_animation", 0);
        intent.putExtra("start_exit_page_animation", 0);
        intent.putExtra("finish_exit_page_animation", 0);
        intent.putExtra("finish_enter_page_animation", 0);
        activity.startActivity(intent);
    }
}
