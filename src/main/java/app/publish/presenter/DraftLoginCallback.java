/*
 * Resumes the draft save after the login screen returns OK, calling checkStorageAndSave only if
 * the user is now logged in.
 */
package app.publish.presenter;

import android.content.Intent;

import com.dalrario.kwik.model.Me;

import app.activity.callback.ActivityResultDispatcher;

public class DraftLoginCallback
  extends ActivityResultDispatcher
{
  public final DraftPresenter presenter;

  public DraftLoginCallback(DraftPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onResultOk(Intent data)
  {
    if (Me.getInstance().isLoggedIn())
    {
      presenter.checkStorageAndSave();
    }
  }
}
