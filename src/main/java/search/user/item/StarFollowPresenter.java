/*
 * Drives the follow button on a star-user card. bind paints the button from the model's pending
 * and followed flags and sets a click handler. A click either starts login, whose OK result comes
 * back through LoginResultCallback to retry, or hands the user to a new FollowController that
 * reports back through onFollowed and onUnfollowed for logging. The presenter also listens on the
 * default EventBus between bindViews and unbindViews, so a UserError event for the same user id
 * copies its follow state into the model and repaints the button.
 */
package search.user.item;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.search.R;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;
import app.search.logging.UstarLogger;
import f.j.d.na.follow.FollowController;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarFollowPresenter extends BaseViewHolder<NewRecommendUser> implements FollowController.FollowListener {

    /**
     * 2dp in pixels, the gap between the icon and the text in the followed and unfollowed states.
     */
    public static final int SPACING = DensityUtils.dpToPx(2.0f);
    public TextView followView;

    @Override
    public void bindViews() {
        super.bindViews();
        // The isRegistered check keeps a repeated bindViews from registering the same instance
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        followView = (TextView) findView(R.id.star_follow);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bind(NewRecommendUser model, final PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        updateFollowState();
        // A fresh listener is set on each bind; it calls followOrLogin, which reads getModel() at
        // click time, so it acts on whatever model is bound then.
        followView.setOnClickListener(v -> followOrLogin());
    }

    @Override
    public void onUnfollowed(QUser user) {
        UstarLogger.logUnfollowClick(getModel().mUser.mId);
    }

    @Override
    public void onFollowed(QUser user) {
        UstarLogger.logFollowClick(getModel().mUser.mId);
    }

    /**
     * Logged-out users are sent to login with a LoginResultCallback; after an OK result this
     * method runs again, so the login check repeats before doFollow.
     */
    public final void followOrLogin() {
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(),
                    26,
                    ResourceUtils.getFormattedString(R.string.follow_user_to_login),
                    new LoginResultCallback(this));
        } else {
            doFollow();
        }
    }

    /**
     * Static entry point used by LoginResultCallback; it re-enters followOrLogin rather than
     * doFollow, so the login state is checked once more.
     */
    public static void continueFollow(StarFollowPresenter presenter) {
        presenter.followOrLogin();
    }

    /**
     * The host activity is cast to BaseActivity, so this presenter must be bound inside one or the
     * cast throws; a new controller is made per click with this presenter as its listener.
     */
    public final void doFollow() {
        FollowController followController = new FollowController((BaseActivity) getActivity(),
                FeedUserUtils.convertToQUser(getModel().mUser));
        followController.setListener(this);
        followController.followUser();
    }

    /**
     * Three exclusive states checked in order, with pending taking priority over followed: for
     * example, pending false and followed true gives the grey background, the following icon and
     * the following label.
     */
    public final void updateFollowState() {
        if (getModel().mUser.mIsFollowPending) {
            followView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4, 50));
            followView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
            followView.setText(ResourceUtils.getFormattedString(R.string.requested));
            // Clears the left icon that the other two states set, since this view may be recycled
            // from one of them.
            followView.setCompoundDrawables(null, null, null, null);
        } else if (getModel().mUser.mIsFollowed) {
            Drawable followedIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_common_following, R.color.color_000000_alpha_72);
            followView.setCompoundDrawablePadding(SPACING);
            followView.setCompoundDrawablesWithIntrinsicBounds(followedIcon, null, null, null);
            followView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4, 50));
            followView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
            followView.setText(ResourceUtils.getFormattedString(R.string.following));
        } else {
            Drawable followIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_common_follow, R.color.color_main_contrast_color);

            followView.setCompoundDrawablePadding(SPACING);
            followView.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null);
            followView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, 50));
            followView.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
            followView.setText(ResourceUtils.getFormattedString(R.string.follow));
        }
    }

    /**
     * Delivered on the main thread because it updates views. A null event, a null user or a
     * different user id are ignored; the event user's mId must be non-null because equals is
     * called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError userEvent) {
        if (userEvent != null && userEvent.user != null && userEvent.user.mId.equals(getModel().mUser.mId)) {
            FeedUserUtils.copyFollowState(getModel().mUser, userEvent.user);
            updateFollowState();
        }
    }
}
