/*
 * Sets the row root's white background once at view setup. On each bind, it installs a click
 * listener that logs the tap and opens the profile. Static accessors expose the keyword, holder
 * state and bound item to UserItemClickListener.
 */
package f.j.d.fa.h.usersearch;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.search.R;

import app.ui.drawable.DrawableFactory;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserItemRootPresenter extends BaseViewHolder<QUser> {

  public String keyword;

  public View rootView;

  public UserItemRootPresenter(String keyword) {
    this.keyword = keyword;
  }

  /**
   * getUserValue and getItemValue both return getItem(); the listener uses one as a null guard and
   * the other for the profile intent.
   */
  public static Object getUserValue(UserItemRootPresenter presenter) {
    return presenter.getItem();
  }

  public static String getKeyword(UserItemRootPresenter presenter) {
    return presenter.keyword;
  }

  /**
   * Returns the holder state whose extra 1 holds the row list used to work out the logged
   * position.
   */
  public static Object getStateValue(UserItemRootPresenter presenter) {
    return presenter.getHolderState();
  }

  public static Object getItemValue(UserItemRootPresenter presenter) {
    return presenter.getItem();
  }

  @Override
  public void onInitViews() {
    super.onInitViews();

    rootView = findView(R.id.item_root);
    // The background is created once per view rather than per bind, since it does not depend on
    // the item.
    rootView.setBackground(DrawableFactory.createArcDrawableBasic(
        android.R.color.white, 0));
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
  }

  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    // A new listener on each bind captures this bind's user for logging.
    rootView.setOnClickListener(new UserItemClickListener(this, item));
  }
}
