/*
 * Renders and handles the follow button for the author of a feed card. bind takes the user from
 * the feed and draws one of five looks: own profile, blocked, following, requested or follow. A
 * tap on someone else's button either unblocks a blocked user or, after a login if needed, sends a
 * follow request carrying the hosting activity's source, referrer and page name. Global EventBus
 * events keep the button in step with follow, block and user changes made elsewhere, and the
 * FollowController callbacks log the result.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.data.model.Stub;
import app.data.model.TextHolder;
import app.data.model.UserError;
import f.j.d.p.feeditem.FeedItem;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUserUtils;
import app.ui.drawable.DrawableFactory;
import app.proxy.ProxyRegistry;
import f.j.d.na.block.BlockUserHelper;
import f.j.d.na.follow.FollowController;
import f.j.d.na.follow.FollowRequest;
import profile.notice.ViewStyler;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFollowPresenter extends AutoPlayPresenter implements FollowController.FollowListener {
    /**
     * An icon edge of 11 dp, converted to pixels once when the class loads and used as the bounds
     * of the follow and following icons.
     */
    public static final int iconSize = DensityUtils.dpToPx(11.0f);
    /**
     * The labels are read from resources in initViews and reused by every redraw.
     */
    public String unblockLabel;
    public String followLabel;
    public String followingLabel;
    public String requestedLabel;
    /**
     * The source, referrer and page name come from the hosting activity in initViews and are
     * copied into each FollowRequest.
     */
    public String sourcePage;
    public String referrer;
    public String pageName;
    public TextView followText;
    /**
     * The author of the bound feed; it is null until bind and is replaced whole by a matching
     * UserError event.
     */
    public User user;

    // Used by the login callback to retry the follow once the user has logged in.
    public static void triggerFollowClick(ProfileFollowPresenter presenter) {
        presenter.onFollowClicked();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The isRegistered check stops a second initViews from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        unblockLabel = ResourceUtils.getFormattedString(R.string.unblock, new Object[0]);
        followLabel = ResourceUtils.getFormattedString(R.string.follow, new Object[0]);
        followingLabel = ResourceUtils.getFormattedString(R.string.following, new Object[0]);
        requestedLabel = ResourceUtils.getFormattedString(R.string.requested, new Object[0]);
        followText = (TextView) getView();
        BaseActivity activity = (BaseActivity) getActivity();
        // Read straight from the launching intent, so it is null when the extra is absent.
        String source = activity.getIntent().getStringExtra("SOURCE");
        sourcePage = source;
        referrer = activity.getReferrerUrl();
        pageName = activity.getPageName();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    public final void onFollowClicked() {
        // Without an activity or a bound user there is nothing to follow, so the click is ignored.
        if (getActivity() == null || user == null) {
            return;
        }
        if (!Me.getInstance().isLoggedIn()) {
            // The follow is deferred: this branch starts login with request code 26 and returns
            // without sending anything.
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(), 26, ResourceUtils.getFormattedString(R.string.follow_user_to_login, new Object[0]), new DetailIntentPresenter(this));
            return;
        }
        doFollow();
    }

    public final boolean isSelf() {
        // With no user the id compared is "-1", so isSelf is false unless the logged-in id is
        // itself "-1".
        return Me.getInstance().isLoggedIn() && Me.getInstance().getUserId().equals(user != null ? user.mId : "-1");
    }

    public void onFollowButtonClick() {
        if (user == null) {
            return;
        }
        // A blocked user's button unblocks; only an unblocked user goes on to the follow path.
        if (user.mIsBlocked) {
            BlockUserHelper.unblock(FeedUserUtils.convertToQUser(user), (BaseActivity) getActivity());
        } else {
            onFollowClicked();
        }
    }

    public final void doFollow() {
        // The user is converted to a QUser twice, once for the request and once for the
        // controller.
        FollowRequest request = new FollowRequest(FeedUserUtils.convertToQUser(user));
        request.setSource(sourcePage);
        request.setSourceId(referrer);
        request.setPageId(pageName);

        FollowController controller = new FollowController((BaseActivity) getActivity(), FeedUserUtils.convertToQUser(user));
        // The controller reports back through onFollowed or onUnfollowed on this presenter.
        controller.setListener(this);
        controller.setRequest(request);
        controller.followUser();
    }

    public final void updateFollowState() {
        // On one's own card the button shows the following label on a light background instead of
        // a follow action, and the click listener in bind ignores taps there.
        if (isSelf()) {
            // setBackground exists only from API 16, so older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                followText.setBackground(
                        DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4,
                                ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
            } else {
                followText.setBackgroundDrawable(
                        DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4,
                                ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
            }
            followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
            followText.setText(followingLabel);
        } else {
            updateButtonState();
        }
    }

    public final void updateButtonState() {
        // Does nothing on one's own card or before a user is bound.
        if (!isSelf() && user != null) {
            // The checks run in priority order, blocked before followed and followed before
            // pending; for example, with mIsFollowed and mIsFollowPending both true the button
            // shows following with its icon.
            if (user.mIsBlocked) {
                ViewStyler.setTextBackgroundCompat(followText, R.color.color_ff8000,
                        ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
                followText.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
                followText.setText(unblockLabel);
                followText.setCompoundDrawables(null, null, null, null);
            } else if (user.mIsFollowed || user.mIsFollowPending) {
                if (user.mIsFollowed) {
                    ViewStyler.setTextBackgroundCompat(followText, R.color.color_000000_alpha_4,
                            ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
                    followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
                    followText.setText(followingLabel);
                    Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_common_following, R.color.color_000000_alpha_72);
                    // setCompoundDrawables does not measure drawables, so without explicit bounds
                    // the icon would not be drawn.
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    followText.setCompoundDrawables(drawable, null, null, null);
                } else if (user.mIsFollowPending && !user.mIsFollowed) {
                    ViewStyler.setTextBackgroundCompat(followText, R.color.color_000000_alpha_4,
                            ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
                    followText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
                    followText.setText(requestedLabel);
                    followText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                ViewStyler.setTextBackgroundCompat(followText, R.color.color_ff8000,
                        ResourceUtils.getDimenPx(R.dimen.comment_follow_bg_radius));
                followText.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
                followText.setText(followLabel);
                Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_common_follow, R.color.color_main_contrast_color);
                drawable.setBounds(0, 0, iconSize, iconSize);
                followText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub stub) {
        updateFollowState();
    }

    @Override
    public void bind(FeedItem item, PlayerHolder holder) {
        super.bind(item, holder);
        user = item.feed.mUser;
        updateFollowState();
        followText.setOnClickListener(view -> {
            // Repeats the isSelf test with TextUtils.equals, which tolerates a null user id.
            if (Me.getInstance().isLoggedIn() && TextUtils.equals(Me.getInstance().getUserId(), user != null ? user.mId : "-1")) {
                return;
            }
            onFollowButtonClick();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder holder) {
        // The event text is a user id, and a match means this user was unblocked, so only the
        // blocked flag is cleared and the button redrawn.
        if (user != null && TextUtils.equals(user.mId, holder.text)) {
            user.mIsBlocked = false;
            updateButtonState();
        }
    }

    @Override
    public void onUnfollowed(QUser user) {
        // An unfollow logs the fixed action string "unfollow".
        SingleFeedLogger.logFollow(getModel().feed, FeedUserUtils.convertFromQUser(user), "unfollow");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError event) {
        // A newer copy of the same user replaces the bound one, so all of its follow flags are
        // taken over at once.
        if (user != null && TextUtils.equals(event.user.mId, user.mId)) {
            user = event.user;
            updateFollowState();
        }
    }

    @Override
    public void onFollowed(QUser user) {
        // A follow logs the follow label's resource text as its action string.
        SingleFeedLogger.logFollow(getModel().feed, FeedUserUtils.convertFromQUser(user), followLabel);
    }
}
