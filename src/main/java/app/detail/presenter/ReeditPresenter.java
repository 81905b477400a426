/*
 * Shows a re-edit button on a detail page and opens the re-edit flow on tap. The first bind styles
 * it with a ring icon and a rounded translucent background. Every bind sets its visibility from
 * the photo's mAllowReedit flag. Without a network connection a tap only shows an error toast.
 * Otherwise, when PermissionHelper runs its callback, a re-edit intent is prepared from the feed
 * and current player, the activity is started with it, and the click is logged.
 */
package app.detail.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.common.PermissionHelper;
import app.common.ReEditUtils;
import app.detail.logging.DetailLogger;
import app.torlato.Player;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import netinfo.NetworkUtils2;

public class ReeditPresenter extends BaseDetailPresenter {
  /**
   * Icon bounds and background padding, converted from dp once when the class loads.
   */
  public static final int iconSize = DensityUtils.dpToPx(22);
  public static final int padding = DensityUtils.dpToPx(4);
  public TextView reeditView;

  @Override public void bindViews() {
    super.bindViews();
    reeditView = findView(R.id.re_edit);
  }

  public void onReeditClick() {
    if (!NetworkUtils2.isNetworkConnected()) {
      ToastUtil.error(R.string.network_unavailable);
      return;
    }

    // Context, activity and player are taken at tap time, while getModel() is read only when the
    // permission callback runs.
    final DetailPageContext pageContext = getPageContext();
    final BaseActivity activity = pageContext.activity;
    final Player player = pageContext.pageHost;
    PermissionHelper.requestPermission(activity, () -> {
      ReEditUtils.prepareReEditIntent(activity, getModel().getFeed(), player)
        .subscribe(activity::startActivity, Throwable::printStackTrace);
      // Logged only inside the callback, so a tap that never reaches the callback is not logged.
      DetailLogger.logReeditClick();
    });
  }

  @Override
  public void bind(DetailFeed feed, DetailPageContext context) {
    super.bind(feed, context);

    if (!isInitialized()) {
      Drawable icon = DrawableFactory.createProgressRingDrawable(
              R.drawable.ic_poster_edit, R.color.color_FD3460, 0, false);
      icon.setBounds(0, 0, iconSize, iconSize);
      reeditView.setCompoundDrawablesRelative(icon, null, null, null);
      Drawable background = DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, padding);
      reeditView.setBackground(background);
      reeditView.setOnClickListener(view -> onReeditClick());
    }

    // Set on every bind because the same view is rebound to feeds that differ in mAllowReedit.
    if (feed.getFeed().mPhoto.mAllowReedit) {
      reeditView.setVisibility(View.VISIBLE);
    } else {
      reeditView.setVisibility(View.GONE);
    }
  }
}
