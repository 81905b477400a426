/*
 * Shows the user's display name in the tv_name text view. clearViews empties it, and a null user
 * leaves the text as it was. Each bind caps the view's width; for example, a 1080-pixel-wide
 * screen gives 1080 / 3 * 2 = 720 pixels.
 */
package app.profile.card;

import android.widget.TextView;

import app.util.ScreenUtils;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.profile.R;

public class NamePresenter extends UserInfoPresenter {

  public TextView nameView;

  @Override
  public void onInit() {
    super.onInit();
    nameView = (TextView) findViewById(R.id.tv_name);
  }

  @Override
  public void clearViews() {
    super.clearViews();
    nameView.setText("");
  }

  @Override
  public void onUserChanged(QUser user, UserProfile profile) {
    if (user == null) {
      return;
    }
    nameView.setText(user.getDisplayName());
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    // at most two thirds of the screen size
    nameView.setMaxWidth((int) (ScreenUtils.getRealScreenWidth() * 1.0f / 3 * 2));
  }
}
