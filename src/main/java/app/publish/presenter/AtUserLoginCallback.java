/*
 * Resumes an interrupted @-mention request once login returns OK, by calling the handler's
 * addAtUserAt with the stored position.
 */
package app.publish.presenter;

import android.content.Intent;

import com.dalrario.kwik.model.Me;

import app.activity.callback.ActivityResultDispatcher;

/**
 * 登录callback
 */
public class AtUserLoginCallback extends ActivityResultDispatcher {
  public final AtUserActionHandler owner;
  public final int position;

  public AtUserLoginCallback(AtUserActionHandler owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onResultOk(Intent data) {
    // Login is checked again, so an OK result without a logged-in user does not open the picker.
    if (Me.getInstance().isLoggedIn()) {
      owner.addAtUserAt(position);
    }
  }
}
