/*
 * Drives a feed card's more button: each bind builds a bottom menu for the bound feed, and
 * MoreMenuListener routes the chosen item back here. Delete goes through a confirmation dialog to
 * the delete API. Dislike and report first require login and resume through DislikeLoginCallback
 * or ReportLoginCallback after a successful login. Network results are observed on the main
 * scheduler, where events are posted to EventBus and errors go to ErrorHandler.
 */
package app.feed.card2;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ErrorHandler;
import app.data.model.NameHolder;
import app.data.model.FeedItem;
import feed.music.util.FeedLayoutHelper;
import app.feed.response.EmptyResult;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.net.api.ApiClient;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.proxy.ProxyRegistry;
import app.ui.dialog.BottomMenuDialog;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.ObjectCache;
import app.webview.parcel.ReportParams;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class FeedMorePresenter extends BaseViewHolder<Feed> {

    public ImageView moreButton;
    public BottomMenuDialog.MenuBuilder moreMenu;

    @Override
    public void onInit() {
        super.onInit();

        moreButton = (ImageView) findView(R.id.feed_more);
    }

    /**
     * True when FeedUserUtils reports that the feed's author is followed.
     */
    public final boolean isReportable() {
        return FeedUserUtils.isFeedFollowing(getModel());
    }

    public final boolean isOwnFeed() {
        // Compares the signed-in user with the feed's author converted to a user object.
        return Me.getInstance().equals(FeedUserUtils.convertToQUser(getModel().mUser));
    }

    public void dislikeWithLoginCheck() {
        // Logged-out users get the login flow, and a successful result calls dislikeFeed through
        // DislikeLoginCallback.
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0, null,
                    new DislikeLoginCallback(this));
        } else {
            dislikeFeed();
        }
    }

    public void reportWithLoginCheck() {
        // Same pattern as the dislike path, resuming with openReportPage.
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0, null,
                    new ReportLoginCallback(this));
        } else {
            openReportPage();
        }
    }

    public int getPosition() {
        return (Integer) getExtra(1);
    }

    @SuppressLint("CheckResult")
    public final void deleteFeed() {
        // Results arrive on the main thread; errors go to ErrorHandler. The posted event uses the
        // model bound when the request is made.
        final Feed feed = getModel();
        ApiClient.getApiService().deletePhoto(FeedUtils.getUserId(getModel()), FeedUtils.getPhotoId(getModel()))
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe((result) -> {
                    ObjectCache.put(0, 1);
                    EventBus.getDefault().post(new FeedItem(feed, 6));
                }, ErrorHandler::handleError);
    }

    @SuppressLint("CheckResult")
    public final void dislikeFeed() {
        final Feed feed = getModel();
        // Both dislike paths end here, either directly or after login.
        requestDislike(feed).observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe((result) -> {
                    // The photo id is read from the model bound when the request is made.
                    EventBus.getDefault().post(new NameHolder(FeedUtils.getPhotoId(feed)));
                    // The activity must still be available when the response arrives.
                    ToastUtil.normal(getActivity().getString(R.string.dislike_feed_success_detail));
                }, ErrorHandler::handleError);
    }

    public final void openReportPage() {
        ReportParams report = new ReportParams();
        // getActivity() must be a BaseActivity to supply the page id and name.
        report.pageId = ((BaseActivity) getActivity()).getPageId();
        report.pageName = ((BaseActivity) getActivity()).getPageName();
        report.type = "photo";
        report.photoId = FeedUtils.getPhotoId(getModel());

        WebViewIntentParams ivp = new WebViewIntentParams(
                UrlBuilder2.buildUrl(ActivityStack.REPORT_PAGE, report), "ks://report");
        getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(ivp));
    }

    public void showDeleteDialog() {
        FragmentActivity activity = getActivity();

        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        // The dialog is cancelable and only the positive button is wired, so dismissing it takes
        // no action.
        builder.setCancelable(true);
        builder.setMessage(com.dalrario.kwik.R.string.photo_detail_more_delete_download_msg);
        builder.setPositiveTextColor(com.dalrario.kwik.R.color.color_e52556);
        builder.setNegativeTextColor(com.dalrario.kwik.R.color.color_177fe2);
        builder.setPositiveButton(com.dalrario.kwik.R.string.ok, btn -> deleteFeed());
        DialogUtils.showDialog(activity, builder.build());
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);
        if (!isRebind()) {
            // The icon is set once per view, while the listener and the menu are rebuilt on each
            // bind.
            moreButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_more, R.color.color_000000_alpha_54, R.color.color_000000_alpha_54, false));
        }

        // The listener reads moreMenu at click time, so assigning it just below is early enough.
        moreButton.setOnClickListener(v -> {
            FeedLogger.logMoreClick(getPosition(), getModel());
            DialogUtils.showDialog(getActivity(), moreMenu.build());
        });

        moreMenu = new BottomMenuDialog.MenuBuilder();
        // Own feeds get delete only, feeds whose author is followed get report only, and all
        // others get dislike and report.
        if (isOwnFeed()) {
            moreMenu.addItem(new BottomMenuDialog.MenuItem(R.string.delete));
        } else if (isReportable()) {
            moreMenu.addItem(new BottomMenuDialog.MenuItem((R.string.report)));
        } else {
            // Then feed is not reportable.
            moreMenu.addItem(new BottomMenuDialog.MenuItem(R.string.dislike));
            moreMenu.addItem(new BottomMenuDialog.MenuItem(R.string.report));
        }
        moreMenu.setItemListener(new MoreMenuListener(this));
    }

    public final Observable<EmptyResult> requestDislike(Feed feed) {
        // Reads mPassBack, so the feed must carry pass-back data; the response passes through
        // ResponseMapper before reaching subscribers.
        return ApiClient.getApiService().dislike(feed.mPhoto.mId, feed.mPassBack.value,
                FeedLayoutHelper.buildPhotoUri(feed, ""), feed.mPassBack.mExpTag).map(new ResponseMapper<>());
    }
}
