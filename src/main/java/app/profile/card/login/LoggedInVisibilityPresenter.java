/*
 * Uses the opposite rule to NotLoginDownloadPresenter: the presenter's own root view is visible
 * only while someone is logged in, and GONE otherwise. Visibility is set on bind. It is refreshed
 * when a Blank or Stub event arrives on the main thread, which can happen only between the
 * EventBus registration in onInit and its removal in onDestroy.
 */
package app.profile.card.login;

import android.view.View;

import app.data.model.Blank;
import app.data.model.Stub;
import app.presenter.BasePresenter;
import com.dalrario.kwik.model.Me;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoggedInVisibilityPresenter extends BasePresenter {
  @Override
  public void onInit() {
    super.onInit();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public final void updateVisibility() {
    if (Me.getInstance().isLoggedIn()) {
      getView().setVisibility(View.VISIBLE);
    } else {
      getView().setVisibility(View.GONE);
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
