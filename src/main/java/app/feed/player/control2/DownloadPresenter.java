/*
 * Drives the download button. The first bind sets the icon and routes taps through a permission
 * request. Each tap logs a click, then either starts the download or, when login is needed, runs
 * the login flow and retries afterwards.
 */
package app.feed.player.control2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.feed.download.DownloadActions;
import app.feed.download.DownloadTaskManager;
import app.feature.config.FeatureFlags;
import app.ui.drawable.DrawableFactory;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.common.PermissionHelper;
import app.proxy.ProxyRegistry;

public class DownloadPresenter extends AutoPlayPresenter {
    public ImageView downloadIcon;

    @Override
    public void onCreate() {
        super.onCreate();
        this.downloadIcon = (ImageView) findViewById(R.id.iv_control_download);
    }

    public void onDownloadClick() {
        createPlayerConfig().logDownloadClick();
        // Download proceeds without login when the feature flag allows it; otherwise the user must
        // already be logged in.
        if (FeatureFlags.isDownloadWithoutLogin() || Me.getInstance().isLoggedIn()) {
            DownloadTaskManager.getInstance().toggleDefault(getModel().feed);
            DownloadActions.showDownloadStartToast(getActivity());
            return;
        }
        // The callback checks the login state again, so a cancelled or failed login ends here. A
        // successful login re-enters onDownloadClick, which logs a second click.
        ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 68, null, (requestCode, resultCode, intent) -> {
            if (Me.getInstance().isLoggedIn()) {
                onDownloadClick();
            }
        });
    }

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_placeholder_download);
        this.downloadIcon.setImageDrawable(drawable);
        // The permission request uses the holder's activity, and onDownloadClick is passed as its
        // callback.
        this.downloadIcon.setOnClickListener(v -> PermissionHelper.requestPermission(holder.activity, this::onDownloadClick));
    }
}
