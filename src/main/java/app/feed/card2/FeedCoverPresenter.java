/*
 * Paints the background of a feed card's player layout. Binding a new feed sets a flat cover
 * color. A FeedCoverSetEvent for the bound feed sets a half-size blurred cover image instead. That
 * path runs CoverLoadTask and then CoverBlurMapper on the async scheduler and hands the result to
 * CoverBitmapConsumer on the main scheduler.
 */
package app.feed.card2;

import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.model.Feed;

import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.feed.user.FeedUtils;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedCoverPresenter extends BaseViewHolder<Feed> {
    public ViewGroup playerLayout;
    /**
     * The last bound feed, used only to tell a new item from a rebind of the same one.
     */
    public Feed feed;

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        playerLayout = (ViewGroup) findView(R.id.player_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void loadCover() {
        Observable.fromCallable(new CoverLoadTask(this))
                .map(new CoverBlurMapper(this))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(new CoverBitmapConsumer(this));
    }

    public final void applyCoverColor() {
        playerLayout.setBackgroundColor(FeedUtils.getCoverColor(getHelper()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedCoverSetEvent event) {
        if (Objects.equals(event.mFeed, getHelper())) {
            loadCover();
        }
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        // Rebinding the same feed skips the color, which would otherwise replace a blurred cover
        // already set by loadCover.
        if (!Objects.equals(item, feed)) {
            applyCoverColor();
        }
        feed = item;
    }

    //region Statics
    public static ViewGroup getPlayerLayout(FeedCoverPresenter owner) {
        return owner.playerLayout;
    }

    public static Object getFeed(FeedCoverPresenter owner) {
        return owner.getHelper();
    }
    //endregion Statics
}
