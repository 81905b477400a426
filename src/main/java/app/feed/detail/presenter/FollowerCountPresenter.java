/*
 * Overrides the profile rendering of a user count header so that it shows the formatted fan count,
 * a space, then the localized follower label.
 */
package app.feed.detail.presenter;

import android.annotation.SuppressLint;

import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.feed.R;

import app.common.ResourceUtils;
import feed.detail.header.UserCountPresenter;
import app.util.CountFormatter;

public class FollowerCountPresenter extends UserCountPresenter {
  @SuppressLint("SetTextI18n")
  @Override
  public void renderProfile(UserProfile profile) {
    // profile.mOwnerCount is dereferenced without a check, so it must be non-null when a profile
    // is rendered.
    fanCountView.setText(CountFormatter.format(profile.mOwnerCount.mFan) + " "
            + ResourceUtils.getFormattedString(R.string.follower));
  }
}
