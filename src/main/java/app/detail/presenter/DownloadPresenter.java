/*
 * Drives the download button of the detail page. A click on the icon or the count first passes
 * PermissionHelper.requestPermission and then checks that the feed has an image. It then either
 * requests storage permission or opens login first. The count follows NameHolder events from the
 * default EventBus, and bind can start the download path by itself.
 */
package app.detail.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.feature.config.FeatureFlags;
import app.core.bridge.context.AppContext;
import app.detail.logging.DetailLogger;
import app.detail.cover.state.CoverEvent;
import app.detail.helpers.FeedStates;
import app.detail.helpers.ShadowStyles;
import app.download.model.NameHolder;
import app.ui.drawable.DrawableFactory;
import app.proxy.ProxyRegistry;
import app.util.CountFormatter;
import app.util.click.ClickBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DownloadPresenter extends BaseDetailPresenter {
    public ImageView downloadIcon;
    public TextView downloadText;

    public boolean initialized;

    @Override
    public void initViews() {
        super.initViews();
        downloadIcon = (ImageView) getRootView().findViewById(R.id.iv_detail_download);
        downloadText = (TextView) getRootView().findViewById(R.id.tv_detail_download);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求下载权限
     */
    public void requestDownloadPermission() {
        final DetailFeed feed = getFeed();

        DetailPageContext context = getPageContext();
        // DownloadPermissionListener handles the permission result and receives this presenter and
        // the feed captured above.
        PermissionHelper.requestSinglePermission(context.activity, "android.permission.WRITE_EXTERNAL_STORAGE", new DownloadPermissionListener(this, feed));
    }

    public void downloadFeed() {
        startDownload();
        DetailLogger.logDownloadClick(getFeed());
    }

    public final void startDownload() {
        // A feed without a multiple rate value counts as having no image, so the flow stops here
        // with an error toast.
        if (!hasDownloadableImage()) {
            //没有图片
            ToastUtil.error(R.string.photo_detail_download_empty, new Object[0]);
            return;
        }

        // Login is skipped when FeatureFlags.isDownloadWithoutLogin is true. Otherwise a guest
        // goes to login with request code 68, and IntentResultListener receives the result.
        if (FeatureFlags.isDownloadWithoutLogin() || Me.getInstance().isLoggedIn()) {
            requestDownloadPermission();
        } else {
            String loginTip = ResourceUtils.getFormattedString(R.string.download_to_login, new Object[0]);
            ProxyRegistry.get(LoginModuleBridge.class).login(getContext(), 68, loginTip, new IntentResultListener(this));
        }
    }

    public final boolean hasDownloadableImage() {
        DetailFeed feed = getFeed();

        return feed.getMultipleRate() != null;
    }

    public final void postDownloadEvent() {
        // Does nothing once the presenter is destroyed. Otherwise CoverEvent 3 goes through
        // postEventOrDefer on the cover state holder.
        if (isDestroyed()) {
            return;
        }

        DetailPageContext context = getPageContext();
        context.coverStateHolder.postEventOrDefer(new CoverEvent(3), false, true);
    }

    public final boolean isDownloadDisabled() {
        DetailPageContext context = getPageContext();
        int pageType = context.activity.getPhotoType();

        // Disabled only when both conditions hold: the feed has no multiple rate value and the
        // page type equals this constant.
        return getFeed().getMultipleRate() == null && pageType == 2147483645;
    }

    public final void updateDownloadCount() {
        DetailFeed feed = getFeed();
        String count = CountFormatter.format(feed.getDownloadCount());
        downloadText.setText(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder nameHolder) {
        // Only events whose label equals this feed's photo id refresh the count.
        if (TextUtils.equals(getFeed().getPhotoId(), nameHolder.label)) {
            updateDownloadCount();
        }
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);

        // The guard makes the activity callback, click handlers and default-bus registration
        // happen once. greenrobot EventBus throws if the same subscriber is registered twice.
        if (!isBound()) {
            getPageContext().activity.registerActivityCallbacks(new ActivityResumeListener(this));
            ShadowStyles.applyShadow(downloadText);

            Drawable progressRing = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_details_download_shadow, 0, true);
            downloadIcon.setImageDrawable(progressRing);
            ClickBinder.bind(downloadIcon, view -> PermissionHelper.requestPermission(AppContext.getCurrentActivity(), () -> {
                downloadFeed();
            }));
            ClickBinder.bind(downloadText, view -> PermissionHelper.requestPermission(AppContext.getCurrentActivity(), () -> {
                downloadFeed();
            }));

            EventBus.getDefault().register(this);
        }

        // The enabled state and the count are reset on every bind, because bind can run again for
        // another feed.
        downloadIcon.setEnabled(!isDownloadDisabled());
        updateDownloadCount();

        this.initialized = false;
        // When FeedStates matches this feed and page label, the download path runs at once, and
        // resetType is then called for that label.
        if (FeedStates.matchesType4(feed, pageContext.pageLabel)) {
            downloadFeed();
            FeedStates.resetType(pageContext.pageLabel);
        }
    }
}
