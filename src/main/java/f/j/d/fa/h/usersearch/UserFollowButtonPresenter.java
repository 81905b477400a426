/*
 * Keeps a row's follow button and its text label in step with the bound user's relation. It also
 * passes tap handling to UserFollowClickListener. Binding applies the current state. An EventBus
 * subscription, registered at view setup and removed on unbind, redraws the button when a
 * UserError names this row's user.
 */
package f.j.d.fa.h.usersearch;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.search.R;

import app.common.ResourceUtils;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import profile.notice.ViewStyler;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a follow button, hidden on the logged-in user's own row, and restyles it when a
 * UserError arrives for this row's user.
 */
public class UserFollowButtonPresenter extends BaseViewHolder<QUser> {

  public String keyword;

  public ImageView followButton;

  public UserFollowButtonPresenter(String keyword) {
    this.keyword = keyword;
  }

  /**
   * Static accessors give UserFollowClickListener the keyword and the bound item; getBoundUser and
   * getBoundItem both return getItem().
   */
  public static String getKeyword(UserFollowButtonPresenter presenter) {
    return presenter.keyword;
  }

  public static Object getBoundUser(UserFollowButtonPresenter presenter) {
    return presenter.getItem();
  }

  public static Object getBoundItem(UserFollowButtonPresenter presenter) {
    return presenter.getItem();
  }

  @Override
  public void onInitViews() {
    super.onInitViews();

    // EventBus throws if an object registers twice, so registration is skipped when this presenter
    // is already subscribed.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    followButton = (ImageView) findView(R.id.follow_button);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();

    // Removes the subscription so onEvent stops running for this presenter once its row is
    // unbound.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  /**
   * Requires a bound item. Your own row hides the button; other rows show it. A set relation gives
   * a grey background, the following icon and dark text. Otherwise the row gets a blue background,
   * a white follow icon and white text.
   */
  public final void updateFollowState() {
    if (TextUtils.equals(getItem().getUserId(), Me.getInstance().getUserId())) {
      followButton.setVisibility(View.GONE);
    } else {
      followButton.setVisibility(View.VISIBLE);
    }

    TextView followText = findView(R.id.follow_text);
    // The label copies the button's visibility, so on your own row both are gone.
    followText.setVisibility(followButton.getVisibility());
    if (getItem().isRelationSet()) {
      ViewStyler.setImageBackground(followButton,
          R.color.color_f5f5f5, DensityUtils.dpToPx(4.0F));
      ViewStyler.setTintedImage(followButton, R.drawable.ic_community_following);
      // relation 1 is a follow request a private user has yet to accept
      followText.setText(getItem().getRelation() == 1 ? R.string.requested : R.string.following);
      followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
    } else {
      ViewStyler.setImageBackground(followButton,
          R.color.color_177fe2, DensityUtils.dpToPx(4.0F));
      ViewStyler.setWhiteImage(followButton, R.drawable.ic_community_follow);
      followText.setText(R.string.follow);
      followText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
    }
  }

  /**
   * Delivered on the main thread, so the view changes in updateFollowState run there.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserError event) {
    // Events with no user, or for a different user id, are ignored. Every row subscribes, so only
    // the matching row redraws.
    if (event.user != null
        && TextUtils.equals(event.user.mId, getItem().getUserId())) {
      // The relation is written back before updateFollowState reads isRelationSet, so the redraw
      // reflects the event.
      getItem().setRelation(FeedUserUtils.getFollowStatus(event.user));
      updateFollowState();
    }
  }

  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    updateFollowState();

    // Each bind installs a listener holding this bind's state and item.
    followButton.setOnClickListener(new UserFollowClickListener(this, state, item));
  }
}
