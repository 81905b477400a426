/*
 * Hosts the full-screen login page: inflates its layout, creates a LoginPagePresenter on each new
 * view, binds it to the hosting LoginActivity, and destroys and drops it with the view. bind in
 * onActivityCreated relies on onViewCreated having already run and created the presenter.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.login.LoginActivity;
import com.dalrario.kwik.login.R;

import com.app.main.login.page.LoginPagePresenter;
import app.login.session.SessionHolder;
import app.sheet.ListeningBaseFragment;
import app.util.ViewUtils;

public class LoginFragment extends ListeningBaseFragment {

  public LoginPagePresenter loginPresenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return ViewUtils.inflate(container, R.layout.fragment_fullscreen_login);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    SessionHolder session = new SessionHolder();
    // The cast requires the host activity to be a LoginActivity; any other host throws
    // ClassCastException here.
    session.session = (LoginActivity) getActivity();
    loginPresenter.bind(null, session);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    loginPresenter.destroy();
    // Clearing the field lets onViewCreated build a fresh presenter when the view is created
    // again.
    loginPresenter = null;
  }

  @Override
  public void onViewCreated(View view, Bundle state) {
    super.onViewCreated(view, state);
    // The presenter is created for each new view. It is cleared when the view is
    // destroyed.
    if (loginPresenter == null) {
      loginPresenter = new LoginPagePresenter();
      loginPresenter.create(view);
    }
  }
}
