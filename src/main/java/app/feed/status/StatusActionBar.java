/*
 * Drives the bottom action bar of the friends status screen, which works on the feeds currently
 * held in the shared FeedGroup. The bar registers for EventBus events on bind: a
 * FriendsStatusState event slides it to translation 0 and enables its buttons only while at least
 * one feed is selected, and a FriendsStatusNotice event slides it down by its own height. Delete,
 * post, share and download each check login, network and an empty selection as needed before
 * acting. Afterwards they post FeedRemovedEvent, FeedList or FriendsStatusPage events so that
 * other listeners can refresh. Activity results are observed through actionListener, which is
 * added on first bind and removed on unbind.
 */
package app.feed.status;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.status.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.feed.model2.FeedGroup;
import app.feed.user.FeedUtils;
import app.feed.download.DownloadActions;
import app.friendstatus.model.FriendsStatusPage;
import app.friendstatus.model.FriendsStatusState;
import app.friendstatus.model.FriendsStatusNotice;
import app.friendstatus.model.FeedList;
import app.friendstatus.report.FriendsStatusReporter;
import app.network2.SchedulerPools;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import app.status.api.StatusApiProvider;
import app.status.event.FeedRemovedEvent;
import app.upload.share.FeedShareHelper;
import app.upload.share.ShareDispatcher;
import app.upload.share.StatusUploader;
import app.upload.share.UploadManager2;
import app.feature.config.FeatureFlags;
import app.common.ErrorHandler;
import app.common.PermissionHelper;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.DialogUtils;
import netinfo.NetworkUtils2;
import app.util.click.ClickBinder;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.ui.color.ColorStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatusActionBar extends BasePresenter<Boolean, BaseActivity> {

    /**
     * Edge length in pixels of every button icon, from 24dp converted once when the class loads.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(24.0F);

    /**
     * Selection group whose feeds list is the input for every action; it is read at click time,
     * never copied at bind.
     */
    public final FeedGroup model;
    public View deleteLayoutView;
    /**
     * Running slide animation, kept so that a new slide can cancel it first and two animators
     * never fight over translationY.
     */
    public ObjectAnimator slideAnimator;

    public TextView deleteView;
    public TextView postView;
    public TextView shareView;
    public TextView downloadView;

    public StatusActionBar(FeedGroup model) {
        this.model = model;
    }

    @Override
    public void onBind() {
        super.onBind();
        deleteLayoutView = findView(R.id.delete_layout);
        deleteView = (TextView) findView(R.id.delete);
        postView = (TextView) findView(R.id.post);
        shareView = (TextView) findView(R.id.share);

        downloadView = (TextView) findView(R.id.download);
        // Each button gets a top compound drawable and a text color state list built from the same
        // white and 38% white resources, so disabled buttons look dimmed after
        // setButtonsEnabled(false).
        final Drawable deleteDrawable = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_universal_trashbin, R.color.color_ffffff, R.color.color_ffffff_alpha_38, true);
        deleteDrawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        deleteView.setCompoundDrawables(null, deleteDrawable, null, null);
        deleteView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38));

        final Drawable uploadDrawable = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_status_upload, R.color.color_ffffff, R.color.color_ffffff_alpha_38, true);
        uploadDrawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        postView.setCompoundDrawables(null, uploadDrawable, null, null);
        postView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38));

        // Unlike the other icons, the share icon passes 0 as its first color, so that color state
        // is left to the factory.
        final Drawable shareDrawable = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_status_whatapp_share, 0, R.color.color_ffffff_alpha_38, true);
        shareDrawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        shareView.setCompoundDrawables(null, shareDrawable, null, null);
        shareView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38));

        final Drawable downloadDrawable = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_status_download, R.color.color_ffffff, R.color.color_ffffff_alpha_38, true);
        downloadDrawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        downloadView.setCompoundDrawables(null, downloadDrawable, null, null);
        downloadView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38, R.color.color_ffffff_alpha_38));

        View root = getView();
        // Attaches a global layout listener on the root; it is added on every onBind.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new TranslateOnLayoutListener(this, root));
        // Registration must match the unregister in onUnbind, or the bar would keep receiving
        // events after it leaves the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
        // Pairs with the addActivityResultListener call in bind, so the activity stops holding
        // this presenter.
        getCallerContext().removeActivityResultListener(actionListener);
    }

    /**
     * Cancels any running slide, makes the root visible and animates translationY from its current
     * value to 0, its resting position.
     */
    public final void animateHide() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        View root = getView();
        root.setVisibility(View.VISIBLE);
        slideAnimator = ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, root.getTranslationY(), 0);
        slideAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsStatusState event) {
        animateHide();
        // The buttons are enabled only when the selection has one or more feeds; with zero
        // selected, all four are disabled together.
        setButtonsEnabled(this.model.feeds.size() > 0);
    }

    @Override
    public void bind(Boolean model, BaseActivity element) {
        super.bind(model, element);
        // The result listener is added only on the first bind, so a rebind does not register it
        // twice.
        if (!isRebind()) {
            element.addActivityResultListener(actionListener);
        }
        ClickBinder.bind(deleteView, o -> showDeleteDialog());
        ClickBinder.bind(postView, o -> postSelected());
        ClickBinder.bind(shareView, o -> shareSelected(element));
        // Download first goes through a permission request, and uploadSelected runs only as that
        // request's callback.
        ClickBinder.bind(downloadView, o -> PermissionHelper.requestPermission(element, this::uploadSelected));
        // The model flag decides whether the delete area is shown (true) or removed from layout
        // (false).
        if (model) {
            deleteLayoutView.setVisibility(View.VISIBLE);
        } else {
            deleteLayoutView.setVisibility(View.GONE);
        }
    }

    public final void setButtonsEnabled(boolean enabled) {
        deleteView.setEnabled(enabled);
        postView.setEnabled(enabled);
        shareView.setEnabled(enabled);
        downloadView.setEnabled(enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsStatusNotice event) {
        // Slides the bar down by its full height.
        animateShow();
    }

    @SuppressLint("CheckResult")
    public void deleteSelected() {
        // Stops before any request when there is no network, and only a toast is shown.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_is_disconnected);
            return;
        }
        // Sends the names of the selected feeds in one delete request; the loading transformer
        // wraps the call and results are delivered on the main scheduler.
        StatusApiProvider.getApi().deleteStatuses(model.getNames())
                .compose(new RxLoadingTransformer<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(state -> onDeleteSuccess(), this::reportError);
        // These events are posted right after subscribing, not in onDeleteSuccess, so listeners
        // update before the server has answered.
        EventBus.getDefault().post(new FeedRemovedEvent(model.feeds));
        EventBus.getDefault().post(new FriendsStatusPage());
    }

    public void onDeleteSuccess() {
        ToastUtil.normal(R.string.delete_success);
    }

    @SuppressLint("CheckResult")
    public void postSelected() {
        // A signed-out user is sent to login with PostLoginCallback and the post is not attempted
        // now.
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getCallerContext(), 0, null, new PostLoginCallback(this));
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_is_disconnected);
            return;
        }
        List<Feed> feeds = model.feeds;
        if (CollectionUtils.isEmpty(feeds)) {
            return;
        }

        // Only the first feed is checked, and that one flag picks the upload path for the whole
        // selection.
        boolean isFake = FeedUtils.isFakePhoto(feeds.get(0));
        if (isFake) {
            // Feeds flagged as fake photos go to UploadManager2, with no toast or FeedList event
            // here.
            UploadManager2.getInstance().uploadFeeds(feeds);
        } else {
            // Other feeds go through StatusUploader; success shows a toast and posts
            // FriendsStatusPage, failure goes to logError.
            StatusUploader.uploadFeeds(feeds).compose(new RxLoadingTransformer<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(state -> onPostSuccess(), this::logError);
            EventBus.getDefault().post(new FeedList(feeds));
        }
        // The click is reported on both paths, once the selection is known to be non-empty.
        FriendsStatusReporter.reportPostClick(isFake, feeds);
    }

    public void onPostSuccess() {
        ToastUtil.normal(R.string.post_success);
        EventBus.getDefault().post(new FriendsStatusPage());
    }

    /**
     * Prints the stack trace and then passes it to the shared error handler; reportError does the
     * same without printing.
     */
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
        ErrorHandler.handleError(throwable);
    }

    public void reportError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
    }

    public void showDeleteDialog() {
        List<Feed> feeds = model.feeds;
        if (CollectionUtils.isEmpty(feeds)) {
            return;
        }
        final int messageId;
        final int titleId;

        // Exactly one feed uses the single-file message and title; two or more use the delete-all
        // strings.
        if (feeds.size() == 1) {
            messageId = R.string.sure_to_delete_file;
            titleId = R.string.delete;
        } else {
            messageId = R.string.sure_to_delete_all_choosed_files;
            titleId = R.string.delete_all;
        }
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(messageId);
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveTextColor(R.color.color_e52556);
        builder.setNegativeButton(R.string.cancel, null);
        // Deletion runs only when the positive button is pressed, and cancelling does nothing.
        builder.setPositiveButton(titleId, s -> deleteSelected());
        DesignAlertDialog dialog = builder.build();
        DialogUtils.showDialog((BaseActivity) getContext(), dialog);
        // The click is reported as soon as the dialog is shown, whether or not the user confirms.
        FriendsStatusReporter.reportDeleteClick(false, feeds);
    }

    /**
     * Reacts only to request code 2449 by posting FriendsStatusPage, and every other result is
     * ignored.
     */
    public ActivityResultListener actionListener = (requestCode, resultCode, data) -> {
        if (requestCode == 2449) {
            EventBus.getDefault().post(new FriendsStatusPage());
        }
    };

    public void shareSelected(BaseActivity activity) {
        if (CollectionUtils.isEmpty(model.feeds)) {
            return;
        }
        boolean isFake = FeedUtils.isFakePhoto(model.feeds.get(0));
        // The selection is copied into a new list, so later changes to model.feeds do not affect
        // the list given to the share dispatcher.
        ArrayList<Feed> feeds = new ArrayList<>(model.feeds);
        ShareDispatcher.shareWithPlatform(activity, feeds, isFake, true, true);
        FriendsStatusReporter.reportWhatsAppShare(isFake, feeds);
    }

    public void uploadSelected() {
        // Login is required only when the download-without-login flag is off and the user is
        // signed out. Login then goes through DownloadLoginCallback.
        if (!FeatureFlags.isDownloadWithoutLogin() && !Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getCallerContext(), 37, null, new DownloadLoginCallback(this));
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_is_disconnected);
            return;
        }

        List<Feed> feeds = model.feeds;
        if (CollectionUtils.isEmpty(feeds)) {
            return;
        }

        boolean isFake = FeedUtils.isFakePhoto(feeds.get(0));
        // Each selected feed is handed to FeedShareHelper one by one, all using the fake-photo
        // flag taken from the first feed.
        for (Feed feed : feeds) {
            FeedShareHelper.shareFeed(getContext(), isFake, feed);
        }

        DownloadActions.showDownloadStartToast(getContext());
        FriendsStatusReporter.reportDownloadClick(isFake, feeds);
        // Posted after every feed has been handed off, so that listeners can refresh the page.
        EventBus.getDefault().post(new FriendsStatusPage());
    }

    /**
     * Cancels any running slide and animates translationY from its current value to the root's
     * height, moving the bar down by exactly its own size.
     */
    public final void animateShow() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        View root = getView();
        root.setVisibility(View.VISIBLE);
        slideAnimator = ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, root.getTranslationY(), root.getHeight());
        slideAnimator.start();
    }
}
