/*
 * Shows a login prompt card while no one is logged in, with a tinted person icon and a blue
 * rounded button using the radius_4 dimension. Tapping the button logs a stats event and asks the
 * LoginModuleBridge from ProxyRegistry to start login with a prompt string. Once someone is logged
 * in, the card is hidden with GONE. The state is checked on bind and on every Blank or Stub event
 * received between onInit and onDestroy.
 */
package app.profile.card.login;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.bridge.context.AppContext;
import app.common.ResourceUtils;
import app.data.model.Blank;
import app.data.model.Stub;
import app.proxy.ProxyRegistry;
import app.presenter.BasePresenter;
import app.event.stats.LoginStats;
import app.ui.drawable.DrawableFactory;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.profile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotLoginPresenter extends BasePresenter {

  public View container;
  public ImageView iconView;
  public TextView jumpView;

  @Override
  public void onInit() {
    super.onInit();
    container = getView();
    iconView = (ImageView) getView().findViewById(R.id.not_login_icon);
    jumpView = (TextView) getView().findViewById(R.id.not_login_jump_tv);
    // Registration is guarded because EventBus throws if the same subscriber registers twice, for
    // example when onInit runs again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void jumpToLogin() {
    LoginStats.logLogin();
    LoginModuleBridge loginModuleBridge = ProxyRegistry.get(LoginModuleBridge.class);
    loginModuleBridge.login(AppContext.getAppContext(),
        64,
        ResourceUtils.getFormattedString(R.string.unlock_profile_to_login),
        null);
  }

  public final void updateView() {
    if (Me.getInstance().isLoggedIn()) {
      container.setVisibility(View.GONE);
    } else {
      container.setVisibility(View.VISIBLE);
      // The icon, background and listener are set only in the logged-out branch, so a hidden card
      // keeps whatever it had last.
      iconView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_person,
          R.color.color_000000_alpha_12));
      Drawable backgroundDrawable = DrawableFactory.createArcDrawableBasic(R.color.color_177fe2,
          ResourceUtils.getDimenPx(R.dimen.radius_4));
      jumpView.setBackground(backgroundDrawable);
      jumpView.setOnClickListener(v -> jumpToLogin());
    }
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    updateView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank blank) {
    updateView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub stub) {
    updateView();
  }
}
