/*
 * Shows the not_login_view_with_download placeholder only while no one is logged in, and hides it
 * with GONE otherwise. The check runs on each bind. It runs again whenever a Blank or Stub event
 * arrives on the main thread, between the EventBus registration in onInit and its removal in
 * onDestroy.
 */
package app.profile.card.download;

import android.view.View;

import app.data.model.Blank;
import app.data.model.Stub;
import app.presenter.BasePresenter;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotLoginDownloadPresenter extends BasePresenter {

  public View placeholderView;

  @Override
  public void onInit() {
    super.onInit();
    placeholderView = getView().findViewById(R.id.not_login_view_with_download);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Reads the login state from Me on every call instead of keeping a copy.
   */
  public final void updateVisibility() {
    if (Me.getInstance().isLoggedIn()) {
      placeholderView.setVisibility(View.GONE);
    } else {
      placeholderView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    updateVisibility();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank blank) {
    updateVisibility();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub stub) {
    updateVisibility();
  }
}
