/*
 * Shows the user's bio in an expandable ReadMoreTextView, which is the presenter's root view. When
 * the bio is empty, the viewer's own profile shows a no-description prompt and any other profile
 * hides the view. Tapping the view goes through ClickBinder to onBioClick, which opens the info
 * editor only in that empty own-profile case. Each bind installs an arrow-down ellipsis span and
 * an arrow-up collapse span.
 */
package app.profile.card;

import android.text.TextUtils;
import android.view.View;

import app.common.ResourceUtils;
import app.photo.span.IconSpan;
import app.photo.span.TextIconSpan;
import app.util.click.ClickBinder;
import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;
import com.lsjwzh.widget.text.ReadMoreTextView;

public class ProfileBioPresenter extends UserInfoPresenter {

  public ReadMoreTextView bioView;

  @Override
  public void onInit() {
    super.onInit();
    bioView = (ReadMoreTextView) getView();
    ClickBinder.bind(bioView, v -> onBioClick());
  }

  @Override
  public void clearViews() {
    super.clearViews();
    bioView.setText("");
  }

  // an empty bio of the own profile opens the editor
  public final void onBioClick() {
    // The empty-text check repeats the one in onUserChanged, so a tap on a filled bio or on
    // someone else's card does nothing.
    if (user != null
        && TextUtils.isEmpty(user.getUserText())
        && Me.getInstance().getUserId().equals(user.getUserId())) {
      getActivity().startActivity(UserInfoEditActivity.buildIntent(true));
    }
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    bioView.setCustomEllipsisSpan(new TextIconSpan("...",
        R.drawable.universal_ic_arrow_down_normal));
    bioView.setCustomCollapseSpan(new IconSpan(R.drawable.universal_ic_arrow_up_normal));
  }

  @Override
  public void onUserChanged(QUser user, UserProfile profile) {
    if (user == null) {
      return;
    }
    if (TextUtils.isEmpty(user.getUserText())) {
      if (Me.getInstance().getUserId().equals(user.getUserId())) {
        bioView.setVisibility(View.VISIBLE);
        bioView.setText(ResourceUtils.getFormattedString(R.string.no_desc));
      } else {
        // GONE rather than INVISIBLE, so another user's empty bio takes no space on the card.
        bioView.setVisibility(View.GONE);
      }
    } else {
      bioView.setVisibility(View.VISIBLE);
      bioView.setText(user.getUserText());
    }
  }
}
