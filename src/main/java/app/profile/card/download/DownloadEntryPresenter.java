/*
 * Drives the downloads row on the profile card. Each bind rebuilds its icon, arrow and white
 * background from tinted drawables, and sets a click that logs a stats event and starts
 * MyDownLoadActivity. An orange dot marks new downloads: bind reads the flag from AppPreferences,
 * and two EventBus events toggle the dot later. The presenter is registered on the bus from onInit
 * to onDestroy, so events reach it only in that span.
 */
package app.profile.card.download;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.bridge.AppPreferences;
import app.core.bridge.context.AppContext;
import app.presenter.BasePresenter;
import app.profile.model.ProfileEmptyStateOne;
import app.profile.model.ProfileEmptyStateTwo;
import app.event.stats.ProfileStats;
import app.ui.drawable.DrawableFactory;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadEntryPresenter extends BasePresenter {

  public ImageView downloadIcon;
  /**
   * Switched between VISIBLE and INVISIBLE only, so the row keeps its layout when the dot toggles.
   */
  public ImageView dotView;
  public ImageView arrowView;

  @Override
  public void onInit() {
    super.onInit();
    downloadIcon = (ImageView) getView().findViewById(R.id.iv_download);
    dotView = (ImageView) getView().findViewById(R.id.iv_download_dot);
    arrowView = (ImageView) getView().findViewById(R.id.iv_download_arrow);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public final void bindIcons() {
    // Called on every bind, so drawables are created anew each time. setOnClickListener replaces
    // the earlier listener, so repeat binds leave a single listener.
    final Drawable placeHolder = DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_download,
        R.color.color_000000_alpha_54);
    downloadIcon.setImageDrawable(placeHolder);
    Drawable dotDrawable = DrawableFactory.createOvalFromRes(R.color.color_ff8000);
    dotView.setBackground(dotDrawable);
    Drawable arrowDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_right,
        R.color.color_000000_alpha_38);
    arrowView.setImageDrawable(arrowDrawable);
    Drawable backgroundDrawable = DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0);
    getView().setBackground(backgroundDrawable);
    getView().setOnClickListener(v -> {
      ProfileStats.logProfileDownload();
      openDownloads();
    });
  }

  public void openDownloads() {
    // The intent targets the application context but is started from the hosting activity.
    Intent intent = new Intent(AppContext.getContext(), MyDownLoadActivity.class);
    getActivity().startActivity(intent);
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    bindIcons();
    if (AppPreferences.hasNewDownload()) {
      dotView.setVisibility(View.VISIBLE);
    } else {
      dotView.setVisibility(View.INVISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ProfileEmptyStateOne event) {
    // Hides the dot without clearing the stored flag, so the next bind shows it again if
    // hasNewDownload still returns true.
    dotView.setVisibility(View.INVISIBLE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ProfileEmptyStateTwo event) {
    // The flag is stored before the dot is shown, so a later bind keeps the dot visible.
    AppPreferences.setHasNewDownload(true);
    dotView.setVisibility(View.VISIBLE);
  }

}
