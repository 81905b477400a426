/*
 * Runs a download button that shows the feed's download count. onBind caches the TextView and
 * registers for EventBus. bind styles the button, and a tap asks for permission before calling
 * onDownloadClicked. A NameHolder event whose label equals the bound feed's photo id redraws the
 * count. onDownloadClicked downloads at once when a feature flag allows it without login or the
 * user is logged in; otherwise it opens login and calls itself again once login succeeds.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.feature.config.FeatureFlags;
import app.rating.RatingTrigger;
import app.download.model.NameHolder;
import app.feed.download.DownloadActions;
import app.feed.download.DownloadTaskManager;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import feed.view.stay.style.TextViewStyler;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadPresenter extends AutoPlayPresenter {
  public TextView downloadView;

  @Override
  public void onBind() {
    super.onBind();
    downloadView = (TextView) getView();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder params) {
    super.bind(model, params);
    Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_placeholder_download, R.color.color_000000_alpha_54, 0, false);
    TextViewStyler.applyIconStyle(downloadView, drawable);
    downloadView.setText(CountFormatter.format(FeedUtils.getDownloadNum(model.feed)));
    // onDownloadClicked runs only if PermissionHelper calls it back, so a denied request leaves
    // the tap with no effect here.
    downloadView.setOnClickListener(v -> PermissionHelper.requestPermission(params.activity, this::onDownloadClicked));
  }

  /**
   * 未登录时先登录，登录成功后再下载
   */
  public void onDownloadClicked() {
    getLogger().logDownloadClick();
    if (FeatureFlags.isDownloadWithoutLogin() || Me.getInstance().isLoggedIn()) {
      RatingTrigger.onLaunch(getCallerContext().activity);
      DownloadTaskManager.getInstance().toggleDefault(getModel().feed);
      DownloadActions.showDownloadStartToast(getActivity());
    } else {
      // The login callback ignores its request code, result code and data, and checks the login
      // state again. If the user is still logged out nothing happens; if logged in, the retry logs
      // the click again and takes the first branch.
      ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 68, ResourceUtils.getFormattedString(R.string.download_to_login), (requestCode, resultCode, data) -> {
        if (Me.getInstance().isLoggedIn()) {
          onDownloadClicked();
        }
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NameHolder name) {
    FeedItem model = getModel();
    // A null model means no feed is bound, so the event is dropped.
    if (model == null) {
      return;
    }

    if (TextUtils.equals(FeedUtils.getPhotoId(model.feed), name.label)) {
      // The count is read again from the bound feed, not taken from the event.
      downloadView.setText(CountFormatter.format(FeedUtils.getDownloadNum(model.feed)));
    }
  }
}
