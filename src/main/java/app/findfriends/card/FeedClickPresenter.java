/*
 * Opens the detail page for a tapped feed. After a guide has been shown, it also auto-opens the
 * list's first feed once. onBind registers with EventBus and binds the tap, then tries the
 * auto-open; DeferredGuideEvent retries it; onDestroy unregisters and removes the transition entry
 * keyed by source. openDetail checks the network and play URL, logs, computes the feed's indexes
 * in the fragment's HomeFeedPageList, registers a return transition and starts the detail
 * activity. The fragment must be a BaseRecyclerFragment whose presenter is a HomeFeedPageList.
 */
package app.findfriends.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Operation;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.bridge.AppPreferences;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.home2.HomeFeedPageList;
import app.feed.report.StatLogger;
import app.feed.user.FeedUtils;
import app.home.guide2.DeferredGuide;
import app.page.BaseRecyclerFragment;
import app.core.data.source.DataSource;
import app.player.page.PageLabel;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.transition.TransitionHelper;
import app.transition.TransitionRegistry;
import app.transition.ViewBounds;
import app.util.click.ClickBinder;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import netinfo.NetworkUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedClickPresenter extends BaseViewHolder<Feed> {
    /**
     * Key for TransitionRegistry and for the detail page params.
     */
    public final int source;

    public FeedClickPresenter(int source) {
        this.source = source;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this card list's transition entry and stops bus delivery to this holder.
        TransitionRegistry.remove(source);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // onBind runs on every rebind, and greenrobot EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ClickBinder.bind(getView(), clickedView -> {
            // The first tap records that a photo has been seen.
            if (!AppPreferences.hasSeenPhoto()) {
                AppPreferences.setHasSeenPhoto(true);
            }
            openDetail(getItem(), getView(), false);
        });

        autoOpenFirstVideo();
    }

    public final void autoOpenFirstVideo() {
        // Only the holder at position 0 acts, only while DeferredGuide.shown is set, and only
        // before the auto-play preference is written.
        if (getPosition() == 0 && DeferredGuide.shown && !AppPreferences.hasInstallAutoPlayFeed()) {
            // Opens the first feed of the list once after the guide has been shown
            DataSource itemList = ((BaseRecyclerFragment) getFragment()).getPresenter();
            if (itemList == null || CollectionUtils.isEmpty(itemList.getItems())) {
                return;
            }
            // openIndex ends at the first Feed; e.g. items [header, Feed, Feed] give 1.
            int openIndex = -1;
            for (Object item : itemList.getItems()) {
                openIndex++;
                if (item instanceof Feed) {
                    break;
                }
            }
            if (openIndex >= 0) {
                // The preference and the static flag are both set, so neither later binds nor
                // later events open a second time.
                AppPreferences.setHasInstallAutoPlayFeed(true);
                openDetail((Feed) itemList.getItems().get(openIndex),
                        getView(), true);
                DeferredGuide.shown = false;
            }
        }
    }

    /**
     * Delivered on the main thread; lets a holder that was already bound react once the guide is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeferredGuide.DeferredGuideEvent event) {
        autoOpenFirstVideo();
    }

    /**
     * needTag is true only on the auto-open path, where it appends the "$s" exp tag and sets a
     * PageLabel with the photo id.
     */
    public void openDetail(Feed feed, View view, boolean needTag) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        // A type 1 feed needs a play URL; without one a caught exception is reported and nothing
        // opens.
        if (feed.mPhoto.mType == 1) {
            CDNUrl playUrl = FeedUtils.getPlayUrl(feed);
            if (playUrl == null || TextUtils.isEmpty(playUrl.mUrl)) {
                Bugly.postCaughtException(new IllegalArgumentException("video cdnUrls empty"));
                return;
            }
        }

        // Logs code 805 with the holder position before any navigation.
        StatLogger.log(feed, getPosition(), 805);

        HomeFeedPageList pageList =
                (HomeFeedPageList) ((BaseRecyclerFragment) getFragment()).getPresenter();
        // If the feed is not in the list, indexOf gives -1 and the counting loop is skipped.
        int feedIndex = pageList.getItems().indexOf(feed);
        // Counts earlier items whose operation exists and is not "PHOTO"; items with a null
        // operation are not counted. Example: [PHOTO, group, PHOTO, tapped] gives feedIndex 3,
        // nonVideoCount 1, selected index 2.
        int nonVideoCount = 0;
        for (int i = 0; i < feedIndex; i++) {
            Feed feedBefore = pageList.getItems().get(i);
            Operation operation = feedBefore.mOperation;
            if (operation != null && !TextUtils.equals(operation.mType, "PHOTO")) {
                nonVideoCount++;
            }
        }
        PhotoPageParams.PhotoPageParamsBuilder builder =
                new PhotoPageParams.PhotoPageParamsBuilder(source);
        builder.setShowSinglePage(false);
        builder.setPageList(pageList);
        // The page index is the raw list index, while the selected index excludes the non-photo
        // items counted above.
        builder.setPageIndex(pageList.getItems().indexOf(feed));
        builder.setSelectedIndex(feedIndex - nonVideoCount);
        if (needTag) {
            FeedUtils.appendExpTag(feed, "$s");
            builder.setLabel(new PageLabel(FeedUtils.getPhotoId(feed), 7));
        }
        PhotoPageParams params = builder.build();
        int index = pageList.getItems().indexOf(feed);
        // Registers the card's bounds plus a callback that scrolls the recycler view, offset by
        // the title bar height, before running done, for the transition back from detail.
        TransitionRegistry.register(source, index, ViewBounds.capture(view),
                (scrollIndex, done) -> TransitionHelper.scrollAndRun(source,
                        ((BaseRecyclerFragment) getFragment()).getRecyclerView(),
                        ((BaseRecyclerFragment) getFragment()).getWrapperAdapter().getItemCount(),
                        getTitleBarHeight(),
                        done)
        );
        TransitionRegistry.setPosition(source, feedIndex);

        Intent intent = ProxyRegistry.get(DetailModuleBridge.class)
                .buildDetailIntent(params);
        // CLEAR_TOP with SINGLE_TOP reuses an existing detail activity in the task and clears
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All four transition animation extras are set to 0.
        intent.putExtra("start_enter_page_animation", 0);
        intent.putExtra("start_exit_page_animation", 0);
        intent.putExtra("finish_exit_page_animation", 0);
        intent.putExtra("finish_enter_page_animation", 0);
        activity.startActivity(intent);
    }

    /**
     * Status bar height plus the title bar dimension, in pixels; e.g. 24 + 48 gives 72.
     */
    public final int getTitleBarHeight() {
        return DisplayUtils.getStatusBarHeight(getActivity())
                + ResourceUtils.getDimenPx(R.dimen.title_bar_height);
    }
}
