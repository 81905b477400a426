/*
 * Resumes an interrupted title hashtag request once login returns OK, by calling the handler's
 * addHashTagAt with the stored position.
 */
package app.publish.presenter;

import android.content.Intent;

import com.dalrario.kwik.model.Me;

import app.activity.callback.ActivityResultDispatcher;

public class TagSearchLoginCallback extends ActivityResultDispatcher {
  public final AtUserActionHandler owner;
  public final int position;

  public TagSearchLoginCallback(AtUserActionHandler owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onResultOk(Intent data) {
    // Only continues if a user is now logged in, so an OK result alone does not open the search.
    if (Me.getInstance().isLoggedIn()) {
      owner.addHashTagAt(position);
    }
  }
}
