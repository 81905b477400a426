/*
 * Shows a feed's download count with an icon and starts a download when its row is tapped. A tap
 * first triggers the rating prompt, then asks for permission, and on grant runs onDownloadClick.
 * That method either opens login with DownloadLoginCallback, whose success re-enters
 * onDownloadClick, or toggles the download task. The count is refreshed from NameHolder events
 * whose label matches the photo id.
 */
package app.feed.card2;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.download.model.NameHolder;
import app.feature.config.FeatureFlags;
import app.rating.RatingTrigger;
import app.feed.download.DownloadActions;
import app.feed.download.DownloadTaskManager;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDownloadPresenter extends BaseViewHolder<Feed> {

    /**
     * Bounds are set explicitly because setCompoundDrawablesRelative draws with the drawable's
     * existing bounds.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(24F);
    public TextView downloadText;

    @Override
    public void onInit() {
        super.onInit();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        downloadText = (TextView) findView(R.id.feed_download);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder holder) {
        // Events for other photo ids are ignored; a match reads the count again from the model.
        if (TextUtils.equals(FeedUtils.getPhotoId(getModel()), holder.label)) {
            downloadText.setText(CountFormatter.format(FeedUtils.getDownloadNum(getModel())));
        }
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);
        // Colour and icon are set once per view; later rebinds keep them and only update the
        // listener and the text.
        if (!isRebind()) {
            downloadText.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
            Drawable coin = DrawableFactory.createProgressRingDrawable(R.drawable.ic_placeholder_download, R.color.color_000000_alpha_54, 0, false);
            coin.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
            downloadText.setCompoundDrawablesRelative(coin, null, null, null);
        }

        ((ViewGroup) downloadText.getParent()).setOnClickListener(v -> {
            RatingTrigger.onLaunch((BaseActivity) getActivity());
            // The download starts from the permission callback, reading the model at grant time.
            PermissionHelper.requestPermission(getActivity(), () -> onDownloadClick(getModel()));
        });

        downloadText.setText(CountFormatter.format(FeedUtils.getDownloadNum(feed)));
    }

    // If check success, then do download.
    @SuppressLint("CheckResult")
    public void onDownloadClick(Feed feed) {
        // The extra under key 1 is unboxed for the log, so it must be present.
        FeedLogger.logDownloadClick(((Integer) getExtra(1)).intValue(), getModel());

        //前提是:开启开关 或者 已经登录
        if (!FeatureFlags.isDownloadWithoutLogin() && !Me.getInstance().isLoggedIn()) {
            // 未登录弹登录框，登录成功后再执行逻辑
            ProxyRegistry.get(LoginModuleBridge.class)
                    .login(getActivity(), 0, ResourceUtils.getFormattedString(R.string.download_to_login),
                            new DownloadLoginCallback(this));
            return;
        }
        // Only reached when downloading without login is enabled or the user is logged in.
        DownloadTaskManager.getInstance().toggleDefault(feed);
        DownloadActions.showDownloadStartToast(getContext());
    }

}
