/*
 * Shows the logged-in content layout only while the current user is logged in. The check runs on
 * each bind and whenever a Blank or Stub event arrives on the main thread. When the layout becomes
 * visible, app bar and scrolling-view behaviors among its direct children get their offsets set to
 * zero, so the content starts unscrolled. The presenter registers with EventBus in onInit and
 * unregisters in onDestroy.
 */
package app.profile.edit2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.data.model.Blank;
import app.data.model.Stub;
import app.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LoginViewPresenter extends BasePresenter {

  public CoordinatorLayout rootLayout;

  @Override
  public void onInit() {
    super.onInit();
    this.rootLayout = (CoordinatorLayout) findViewById(R.id.login_view);

    // EventBus throws if the same subscriber registers twice, so the isRegistered check lets
    // onInit run again without failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public final void updateVisibility() {
    // Visible triggers the offset reset. Logged out uses GONE, so the layout takes no space at
    // all.
    if (Me.getInstance().isLoggedIn()) {
      rootLayout.setVisibility(View.VISIBLE);

      // Reset the scroll offsets of the children's behaviors.
      resetScrollOffsets(rootLayout);
    } else {
      rootLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBind(Object model, Object callerContext) {
    super.onBind(model, callerContext);
    updateVisibility();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank event) {
    updateVisibility();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub event) {
    updateVisibility();
  }

  /**
   * Visits only the coordinator's direct children. A child whose behavior is neither of the two
   * types, or is null, is left alone. Each type needs its own cast before setTopAndBottomOffset
   * can be called.
   */
  public static void resetScrollOffsets(CoordinatorLayout parent) {
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // The cast holds because these are children of a CoordinatorLayout, whose children carry
      // CoordinatorLayout.LayoutParams.
      CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
      CoordinatorLayout.Behavior behavior = lp.getBehavior();
      if (behavior instanceof AppBarLayout.Behavior) {
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
        appBarLayoutBehavior.setTopAndBottomOffset(0);
      } else if (behavior instanceof AppBarLayout.ScrollingViewBehavior) {
        AppBarLayout.ScrollingViewBehavior appBarLayoutBehavior = (AppBarLayout.ScrollingViewBehavior) behavior;
        appBarLayoutBehavior.setTopAndBottomOffset(0);
      }
    }
  }
}
