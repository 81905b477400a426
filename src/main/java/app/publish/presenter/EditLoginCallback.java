/*
 * Resumes publishing after the login screen returns OK. PostItemPresenter.exportCoverAndPublish
 * runs only if the user is now logged in; otherwise nothing happens.
 */
package app.publish.presenter;

import android.content.Intent;

import com.dalrario.kwik.model.Me;

import app.activity.callback.ActivityResultDispatcher;

public class EditLoginCallback
  extends ActivityResultDispatcher
{
  public final PostItemPresenter presenter;

  public EditLoginCallback(PostItemPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onResultOk(Intent data)
  {
    if (Me.getInstance().isLoggedIn())
    {
      // Push if login success
      presenter.exportCoverAndPublish();
    }
  }
}
