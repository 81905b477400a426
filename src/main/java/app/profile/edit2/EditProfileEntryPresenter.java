/*
 * Binds the profile's edit-info entry. The presenter's own view is treated as a TextView and gets
 * a rounded tinted background on each bind, and clicking it opens the user info editor and logs a
 * stat with the current user's id. onUserChanged is empty, so a change of user does not rebind the
 * entry.
 */
package app.profile.edit2;

import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;

import app.common.ResourceUtils;
import profile.notice.ViewStyler;
import app.profile.card.UserInfoPresenter;
import app.event.stats.ProfileStats;

public class EditProfileEntryPresenter extends UserInfoPresenter {
  public TextView infoView;

  @Override
  public void findViews() {
    super.findViews();
    // The cast throws unless the presenter's view is a TextView.
    infoView = (TextView) getView();
  }

  @Override
  public void bindData(Object user, Object userProfile) {
    super.bindData(user, userProfile);
    ViewStyler.setTextBackgroundCompat(infoView, R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius));
    // A fresh listener replaces the previous one on every bind.
    getView().setOnClickListener(v -> {
      getContext().startActivity(UserInfoEditActivity.buildIntent(false));
      ProfileStats.logProfileEditInfo(Me.getInstance().getUserId());
    });
  }

  @Override
  public void onUserChanged(QUser user, UserProfile userProfile) {

  }
}
