/*
 * Drives a follow button for a user row: it draws the button's state and turns a click into an
 * unblock, a login prompt or a follow request. onBind stores the user and hides the button when
 * the logged-in account is that user. Otherwise it shows the button, draws its state and attaches
 * the click handler. Clicks go through onFollowClick, then checkLoginAndFollow, then followUser,
 * which hands a FollowController this presenter as its listener for logging. EventBus events
 * arriving on the main thread update the stored user and redraw the button, so the presenter stays
 * registered from onCreate until onDestroy.
 */
package app.detail.comment.item;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.data.model.Stub;
import app.data.model.TextHolder;
import app.data.model.UserError;
import app.detail.logging.FeedLogHelper;
import app.feed.user.FeedUserUtils;
import profile.notice.ViewStyler;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.activity.BaseActivity;
import f.j.d.na.block.BlockUserHelper;
import f.j.d.na.follow.FollowController;
import f.j.d.na.follow.FollowRequest;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FollowButtonPresenter extends BaseViewHolder<User> implements FollowController.FollowListener {
  public TextView followButton;
  public User user;
  public String sourcePage;
  public String sourceId;
  public String pageName;
  public String unblockText;
  public String followingText;
  public String followText;
  public String requestedText;
  /**
   * The compound icon is an 11dp square, converted to pixels once when the class loads.
   */
  public static final int iconSize = DensityUtils.dpToPx(11.0F);

  /**
   * Static entry point that lets VoiceLoginCallback restart the follow flow after a successful
   * login.
   */
  public static void handleFollowClick(FollowButtonPresenter presenter) {
    presenter.checkLoginAndFollow();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The guard keeps a second onCreate on the same instance from registering it twice, which
    // EventBus would reject.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    unblockText = ResourceUtils.getFormattedString(R.string.unblock);
    followText = ResourceUtils.getFormattedString(R.string.follow);
    followingText = ResourceUtils.getFormattedString(R.string.following);
    requestedText = ResourceUtils.getFormattedString(R.string.requested);
    // The whole item view is the button, so it is cast to TextView rather than looked up by id.
    followButton = (TextView) getItemView();
    BaseActivity hostActivity = (BaseActivity) getActivity();
    // These three values are read once from the host activity and later copied into every
    // FollowRequest this presenter builds.
    sourcePage = hostActivity.getIntent().getStringExtra("SOURCE");
    sourceId = hostActivity.getSubPageId();
    pageName = hostActivity.getPageName();
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Does nothing without an activity or a bound user. A logged-out user gets a login screen whose
   * OK result calls this method again through VoiceLoginCallback. When the target turns out to be
   * the user themself, the button is hidden instead of sending a request.
   */
  public final void checkLoginAndFollow() {
    if (getActivity() == null) {
      return;
    }
    if (user == null) {
      return;
    }
    if (!Me.getInstance().isLoggedIn()) {
      ((LoginModuleBridge) ProxyRegistry.get(LoginModuleBridge.class)).login(getActivity(), 26, ResourceUtils.getFormattedString(R.string.follow_user_to_login), new VoiceLoginCallback(this));
    } else {
      if (TextUtils.equals(Me.getInstance().getUserId(), user.mId)) {
        followButton.setVisibility(View.GONE);
        return;
      }
      followUser();
    }
  }

  /**
   * With no bound user, the target id falls back to "-1", which is compared against the logged-in
   * id. A logged-out state always returns false.
   */
  public final boolean isSelf() {
    if (Me.getInstance().isLoggedIn()) {
      String usrId = Me.getInstance().getUserId();
      String touserId = "-1";
      if (user != null) {
        touserId = user.mId;
      }
      return usrId.equals(touserId);
    }
    return false;
  }

  /**
   * A blocked user is unblocked instead of followed. The unblock result comes back later as a
   * TextHolder event.
   */
  public void onFollowClick() {
    if (user == null)
      return;
    if (user.mIsBlocked) {
      BlockUserHelper.unblock(FeedUserUtils.convertToQUser(user),
              (BaseActivity) getActivity());
    } else {
      checkLoginAndFollow();
    }
  }

  /**
   * The same user is converted to a QUser twice: once for the request and once for the controller.
   * The controller reports back through onFollowed and onUnfollowed.
   */
  public final void followUser() {
    FollowRequest request = new FollowRequest(FeedUserUtils.convertToQUser(user));
    request.setSource(sourcePage);
    request.setSourceId(sourceId);
    request.setPageId(pageName);
    FollowController followController = new FollowController((BaseActivity) getActivity(), FeedUserUtils.convertToQUser(user));
    followController.setListener(this);
    followController.setRequest(request);
    followController.followUser();
  }

  /**
   * The self case shows a grey "following" look with a background built directly. Every other case
   * goes through updateFollowState.
   */
  public final void updateButtonState() {
    if (isSelf()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        followButton.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
      } else {
        followButton.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
      }

      followButton.setTextColor(ResourceUtils.getColorValue(
              R.color.color_000000_alpha_72));
      followButton.setText(followingText);
    } else {
      updateFollowState();
    }
  }

  /**
   * The checks run in order of priority: blocked first, then followed, then pending, then neither.
   * For example, a user who is both blocked and followed shows the unblock style. Each branch sets
   * or clears the compound icon, so a recycled button never keeps the previous user's icon.
   */
  public final void updateFollowState() {
    if (!isSelf()) {
      if (user != null) {
        if (user.mIsBlocked) {
          ViewStyler.setTextBackgroundCompat(followButton, R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
          followButton.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
          followButton.setText(unblockText);
          followButton.setCompoundDrawables(null, null, null, null);
        } else if (user.mIsFollowed || user.mIsFollowPending) {
          if (user.mIsFollowed) {
            ViewStyler.setTextBackgroundCompat(followButton, R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
            followButton.setTextColor(ResourceUtils.getColorValue(
                    R.color.color_000000_alpha_72));
            followButton.setText(followingText);
            Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_common_following, R.color.color_000000_alpha_72);
            drawable.setBounds(0, 0, iconSize, iconSize);
            followButton.setCompoundDrawables(drawable, null, null, null);
          } else if (user.mIsFollowPending && !user.mIsFollowed) {
            ViewStyler.setTextBackgroundCompat(followButton, R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
            followButton.setTextColor(ResourceUtils.getColorValue(
                    R.color.color_000000_alpha_72));
            followButton.setText(requestedText);
            followButton.setCompoundDrawables(null, null, null, null);
          }
        } else {
          ViewStyler.setTextBackgroundCompat(followButton, R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
          followButton.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
          followButton.setText(followText);
          Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_common_follow, R.color.color_main_contrast_color);
          drawable.setBounds(0, 0, iconSize, iconSize);
          followButton.setCompoundDrawables(drawable, null, null, null);
        }
      }
    }
  }

  /**
   * Any Stub event redraws the button from the current user state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub ignored) {
    updateButtonState();
  }

  @Override
  public void onBind(User item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);
    user = item;
    // The button is shown either when nobody is logged in or when the row's user is someone else.
    if (!Me.getInstance().isLoggedIn() || !TextUtils.equals(Me.getInstance().getUserId(), item.mId)) {
      followButton.setVisibility(View.VISIBLE);
      updateButtonState();
      followButton.setOnClickListener(v -> {
        // The check is repeated at click time against the stored user, because the login state can
        // change between bind and click.
        if (!Me.getInstance().isLoggedIn() || !TextUtils.equals(Me.getInstance().getUserId(),
                user != null ? user.mId : "-1")) {
          onFollowClick();
        } else {
          ToastUtil.normal("click myself");
        }
      });
    } else {
      followButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onUnfollowed(QUser user) {
    // Extra 100 holds the Feed that the adapter stored under that key.
    Feed feed = (Feed) getHolderState().getExtra(100);
    FeedLogHelper.logFollowClick(feed, FeedUserUtils.convertFromQUser(user), "unfollow");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TextHolder event) {
    // The event's text is compared with the user's id. A match marks the user unblocked and
    // redraws the button.
    if (user != null && TextUtils.equals(user.mId, event.text)) {
      user.mIsBlocked = false;
      updateFollowState();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserError event) {
    // A matching UserError event replaces the stored user with the event's copy before redrawing.
    if (user != null && TextUtils.equals(event.user.mId, user.mId)) {
      user = event.user;
      updateButtonState();
    }
  }

  @Override
  public void onFollowed(QUser user) {
    Feed feed = (Feed) getHolderState().getExtra(100);
    // The localized follow label is passed as the action name, while onUnfollowed passes the
    // literal "unfollow".
    FeedLogHelper.logFollowClick(feed, FeedUserUtils.convertFromQUser(user), followText);
  }
}
