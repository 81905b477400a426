/*
 * Shows a feed's download count beside a download icon and starts the download when the button is
 * tapped. Taps first ask for permission, then either toggle the download directly or send the user
 * to log in, with DownloadLoginListener calling back into the same click handler after login. The
 * bus subscription refreshes the count whenever an event names this card's photo.
 */
package app.feed.item.actions;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.feed.download.DownloadActions;
import app.feed.download.DownloadTaskManager;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.feature.config.FeatureFlags;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.download.model.NameHolder;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Item presenter for the download button of a single feed card; registers on the event bus for its
 * whole life and unregisters on destroy.
 */
public class DownloadButtonPresenter extends BaseViewHolder<Feed> {
    public TextView downloadText;

    public static final int ICON_SIZE = DensityUtils.dpToPx(21);

    /**
     * Static access to the bound feed, used by DownloadLoginListener to retry the click.
     */
    public static Object modelOf(DownloadButtonPresenter presenter) {
        return presenter.getModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        downloadText = (TextView) findView(R.id.feed_download);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);
        // Colour and icon are set only when isBound() reports false, so later rebinds keep the
        // drawable already in place.
        if (!isBound()) {
            downloadText.setTextColor(ColorStateUtils.loadStateList(R.color.color_9e9e9e));
            Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_single_feed_download, R.color.color_9e9e9e, 0, false);
            drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
            downloadText.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        ((ViewGroup) downloadText.getParent()).setOnClickListener(v -> {
            PermissionHelper.requestPermission(getActivity(), () -> onDownloadClick(getModel()));
        });

        downloadText.setText(CountFormatter.format(FeedUtils.getDownloadNum(feed)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder nameHolder) {
        if (TextUtils.equals(FeedUtils.getPhotoId(getModel()), nameHolder.label)) {
            downloadText.setText(CountFormatter.format(FeedUtils.getDownloadNum(getModel())));
        }
    }

    @SuppressLint("CheckResult")
    public void onDownloadClick(Feed feed) {
        // The click is logged on each call, including the retry after login, so a
        // login-then-download logs twice.
        FeedLogger.logDownloadClick((int) getExtra(1), getModel());
        // Download proceeds without login when the feature flag allows it; otherwise a logged-out
        // user is sent to the login screen with a download prompt.
        if (FeatureFlags.isDownloadWithoutLogin() || Me.getInstance().isLoggedIn()) {
            DownloadTaskManager.getInstance().toggleDefault(feed);
            DownloadActions.showDownloadStartToast(getContext());
        } else {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 0,
                    ResourceUtils.getFormattedString(R.string.download_to_login), new DownloadLoginListener(this));
        }
    }

}
