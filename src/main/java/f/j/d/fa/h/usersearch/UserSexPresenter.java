/*
 * Shows a coloured badge with an icon for a row's user. It is shown only when an icon applies and
 * the rank index is 0. The two lookups check the same conditions in the same order: liked first,
 * then male, then female.
 */
package f.j.d.fa.h.usersearch;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.search.R;

import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserSexPresenter extends BaseViewHolder<QUser> {

  public View sexContainer;

  public ImageView sexIcon;

  @Override
  public void onInitViews() {
    super.onInitViews();

    sexContainer = findView(R.id.item_sex_container);
    sexIcon = (ImageView) findView(R.id.item_sex_icon);
  }


  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    int sexIconRes = getSexIconRes(item);

    // A ranked user (rank index not 0) never gets a badge, and neither does a user matching no
    // condition (icon 0).
    if (sexIconRes != 0 && item.getRankIndex() == 0) {
      sexContainer.setVisibility(View.VISIBLE);
      sexIcon.setImageResource(sexIconRes);
      sexContainer.setBackground(DrawableFactory.createRoundRectFromColorRes(
          getSexBackgroundColor(item), ResourceUtils.getDimenPx(R.dimen.radius_16)));
    } else {
      sexContainer.setVisibility(View.GONE);
    }

  }

  /**
   * Liked comes first, so a liked male user gets the orange background, not the blue one.
   */
  public final int getSexBackgroundColor(QUser user) {
    if (user.isLiked()) {
      return R.color.color_ff8000;
    } else if (user.isMale()) {
      return R.color.color_177fe2;
    } else if (user.isFemale()) {
      return R.color.color_e52556;
    } else {
      return R.color.color_transparent;
    }
  }

  /**
   * Returns 0 when no condition matches; onBind treats that as no badge.
   */
  public final int getSexIconRes(QUser user) {
    if (user.isLiked()) {
      return R.drawable.ic_universal_v;
    } else if (user.isMale()) {
      return R.drawable.ic_universal_man;
    } else if (user.isFemale()) {
      return R.drawable.ic_universal_women;
    } else {
      return 0;
    }
  }
}
