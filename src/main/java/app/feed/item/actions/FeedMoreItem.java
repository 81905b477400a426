/*
 * Builds the overflow menu for a feed card and runs the action the user picks from it. The menu
 * offers Delete on the viewer's own feed, only Report when FeedUserUtils.isFeedFollowing holds,
 * and Dislike plus Report otherwise. bind rebuilds actionMenu every time, and the more button's
 * click shows whatever builder is current, so the menu follows the latest model. Dislike and
 * report ask for login first, handing the login bridge a listener that holds this holder. Delete
 * and dislike call the API and, on success, post EventBus events on the main scheduler.
 */
package app.feed.item.actions;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.proxy.ProxyRegistry;
import app.webview.parcel.ReportParams;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.net.api.ApiClient;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.feed.stats.FeedLogger;
import app.feed.response.EmptyResult;
import app.data.model.FeedItem;
import app.data.model.NameHolder;
import app.common.ErrorHandler;
import app.network2.SchedulerPools;
import app.ui.dialog.BottomMenuDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.ObjectCache;
import feed.music.util.FeedLayoutHelper;
import app.network.ResponseMapper;
import app.activity.BaseActivity;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;

public class FeedMoreItem extends BaseViewHolder<Feed> {

    /**
     * Looked up in bindViews, so bindViews must run before bind touches it.
     */
    public ImageView moreButton;
    /**
     * Replaced by a new builder on every bind; the click handler reads this field at click time,
     * so it always shows the builder from the latest bind.
     */
    public BottomMenuDialog.MenuBuilder actionMenu;

    @Override
    public void bindViews() {
        super.bindViews();
        moreButton = (ImageView) findView(R.id.feed_more);
    }

    /**
     * When logged out, the dislike is deferred to DislikeLoginListener, which holds this holder;
     * when logged in, it runs at once.
     */
    public void onMoreDislikeClick() {
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0,null, new DislikeLoginListener(this));
        } else {
            dislikeFeed();
        }
    }

    /**
     * Reads the extra stored under key 1 as the card position; unboxing throws
     * NullPointerException if that extra was never set.
     */
    public int getPosition() {
        return (Integer) getExtra(1);
    }

    /**
     * bind uses this to cut the menu down to Report alone when the own-feed check fails.
     */
    public final boolean isSpecialFeed() {
        return FeedUserUtils.isFeedFollowing(getModel());
    }

    /**
     * The result depends on how Me.equals compares itself with the author converted to QUser.
     */
    public final boolean isOwnFeed() {
        return Me.getInstance().equals(FeedUserUtils.convertToQUser(getModel().mUser));
    }

    @SuppressLint("CheckResult")
    public final void deleteFeed() {
        // The feed is captured before the request, so the success handler posts the feed that was
        // deleted even if the holder is rebound meanwhile.
        final Feed feed = getModel();
        // The returned Disposable is not kept, which is why CheckResult is suppressed; the
        // response is observed on the main scheduler.
        ApiClient.getApiService().deletePhoto(FeedUtils.getUserId(getModel()), FeedUtils.getPhotoId(getModel()))
                .observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(
                        apiResponse -> {
                            // On success the cache entry is written before the FeedItem built with
                            // code 6 is posted; on error, ErrorHandler gets the throwable and
                            // nothing is posted.
                            ObjectCache.put(0, 1);
                            EventBus.getDefault().post(new FeedItem(feed, 6));
                        },
                        throwable -> ErrorHandler.handleError(throwable)
                );
    }

    @SuppressLint("CheckResult")
    public final void dislikeFeed() {
        final Feed feed = getModel();
        // The feed is captured first so the NameHolder carries the photo id of the feed that was
        // disliked, not of a later model.
        fetchFeedStatus(feed).observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(response -> {
                    EventBus.getDefault().post(new NameHolder(FeedUtils.getPhotoId(feed)));
                    // getActivity() is read when the response arrives, so the holder must still
                    // have an activity at that moment.
                    ToastUtil.normal(getActivity().getString(R.string.dislike_feed_success_detail));
                }, throwable -> ErrorHandler.handleError(throwable));
    }


    public final void openReport() {
        ReportParams params = new ReportParams();
        // Both casts require the host activity to be a BaseActivity, or a ClassCastException is
        // thrown.
        params.pageName = ((BaseActivity) getActivity()).getPageName();
        params.pageId = ((BaseActivity) getActivity()).getPageId();
        params.type = "photo";
        params.photoId = FeedUtils.getPhotoId(getModel());
        WebViewIntentParams reportParams = new WebViewIntentParams(UrlBuilder2.buildUrl(ActivityStack.REPORT_PAGE, params), "ks://report");
        getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(reportParams));
    }

    /**
     * The activity must be an FragmentActivity for this cast. Only the positive button deletes; cancelling
     * leaves the feed untouched.
     */
    public void showDeleteDialog() {
        FragmentActivity fragmentActivity = getActivity();

        app.ui.dialog.DesignAlertDialog.Builder builder = new app.ui.dialog.DesignAlertDialog.Builder();

        // Only the positive button gets a handler, so deleteFeed runs only from that button.
        builder.setCancelable(true);
        // Message and colours come from the base module's R, while the OK label comes from the
        // homepage R.
        builder.setMessage(com.dalrario.kwik.R.string.photo_detail_more_delete_download_msg);
        builder.setPositiveTextColor(com.dalrario.kwik.R.color.color_e52556);
        builder.setNegativeTextColor(com.dalrario.kwik.R.color.color_177fe2);
        builder.setPositiveButton(R.string.ok, dialog -> deleteFeed());
        DialogUtils.showDialog(fragmentActivity, builder.build());
    }

    /**
     * Same login gate as onMoreDislikeClick, with ReportLoginListener deferring openReport.
     */
    public void onReportClick() {
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0,null, new ReportLoginListener(this));
        } else {
            openReport();
        }
    }

    @Override
    public void bind(Feed model, HolderState holderState) {
        super.bind(model, holderState);
        // The icon drawable is created only while the holder is not yet bound; later binds reuse
        // it.
        if (!isBound()) {
            moreButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_more, R.color.color_9e9e9e, 0, false));
        }

        // Set on every bind; each click logs the position and model, then shows a dialog built
        // from actionMenu as it is at click time.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedLogger.logMoreClick(getPosition(), getModel());

                DialogUtils.showDialog(getActivity(), actionMenu.build());
            }
        });

        actionMenu = new BottomMenuDialog.MenuBuilder();
        // Example: own feed gives [Delete]; a feed passing isSpecialFeed gives [Report]; any other
        // feed gives [Dislike, Report].
        if (isOwnFeed()) {
            actionMenu.addItem(new BottomMenuDialog.MenuItem(R.string.delete));
        } else if (isSpecialFeed()) {
            actionMenu.addItem(new BottomMenuDialog.MenuItem(R.string.report));
        } else {
            actionMenu.addItem(new BottomMenuDialog.MenuItem(R.string.dislike));
            actionMenu.addItem(new BottomMenuDialog.MenuItem(R.string.report));
        }

        // MoreMenuListener is handed this holder, so it can reach the action methods above.
        actionMenu.setItemListener(new MoreMenuListener(this));
    }

    /**
     * Sends the dislike request using the photo id, the pass-back value and exp tag, and a photo
     * URI built with an empty second argument. ResponseMapper maps the reply to EmptyResult.
     * mPhoto and mPassBack must be non-null.
     */
    public final Observable<EmptyResult> fetchFeedStatus(Feed model) {
        return ApiClient.getApiService().dislike(model.mPhoto.mId, model.mPassBack.value
                , FeedLayoutHelper.buildPhotoUri(model, ""), model.mPassBack.mExpTag)
                .map(new ResponseMapper<>());
    }

}
