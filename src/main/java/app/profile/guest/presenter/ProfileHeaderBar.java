/*
 * Title-bar presenter for a user profile. It finds the back, share and message buttons and the
 * title inside the given root layout rather than the presenter's own view. Each bind re-applies
 * the button images and click handlers. The back button finishes the activity unless a custom
 * listener was set. Share runs only when a user is loaded. Message opens the chat directly when
 * the viewer is logged in, or after a successful login otherwise. onUserChanged hides the message
 * button and its label on the viewer's own profile. onCreate must run before onBind because the
 * buttons are found there.
 */
package app.profile.guest.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;
import com.dalrario.kwik.profile.R;

import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;
import app.share2.ShareFactory;
import app.profile.card.UserInfoPresenter;
import app.event.stats.ProfileStats;
import app.common.ResourceUtils;
import f.j.d.theme.view.ThemeViews;

public class ProfileHeaderBar extends UserInfoPresenter {
    public RelativeLayout rootLayout;
    public View headerLayout;
    public View nameView;
    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView messageButton;
    public TextView titleView;
    /**
     * When null, the back button finishes the hosting activity instead.
     */
    public View.OnClickListener leftClickListener;
    public AppBarLayout appBarLayout;

    /**
     * The share runs only with a loaded user, but the click is logged even when user is null.
     */
    public final void onShareClicked() {
        if (user != null) {
            ShareFactory.createUserShare((BaseActivity) getContext(), user);
        }
        ProfileStats.logShareClick(user);
    }

    public ProfileHeaderBar(RelativeLayout rootLayout, AppBarLayout mAppbarLayout) {
        this.rootLayout = rootLayout;
        appBarLayout = mAppbarLayout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        headerLayout = findView(R.id.layout_profile_header);
        nameView = findView(R.id.tv_name);
        // These views live in rootLayout, outside this presenter's view, so they are found there
        // rather than with findView.
        leftButton = (ImageView) rootLayout.findViewById(R.id.left_btn);
        rightButton = (ImageView) rootLayout.findViewById(R.id.right_btn);
        titleView = (TextView) rootLayout.findViewById(R.id.title_tv);
        messageButton = (ImageView) rootLayout.findViewById(R.id.message_btn);
    }

    @Override
    public void onBind(Object callerContext, Object data) {
        super.onBind(callerContext, data);
        ThemeViews.applyDefaultImage(leftButton);
        ThemeViews.applyImageRes(rightButton, R.drawable.ic_titlebar_share);
        ThemeViews.applyImageRes(messageButton, R.drawable.ic_titlebar_message);

        if (leftClickListener != null) {
            leftButton.setOnClickListener(leftClickListener);
        } else {
            // The default handler assumes the context is a BaseActivity.
            leftButton.setOnClickListener(v -> ((BaseActivity) getContext()).finish());
        }
        rightButton.setOnClickListener(v -> onShareClicked());
        messageButton.setOnClickListener(v -> {
            if (!Me.getInstance().isLoggedIn()) {
                // opens the chat once the login has succeeded
                ProxyRegistry.get(LoginModuleBridge.class).login(
                        getContext(),
                        0,
                        ResourceUtils.getFormattedString(R.string.login_to_send_message, new Object[0]),
                        (requestCode, resultCode, data1) -> {
                            // Login state is checked again because this callback also runs when
                            // the login is cancelled or fails.
                            if (Me.getInstance().isLoggedIn() && user != null) {
                                ProfileStats.logMessageClick();
                                getContext().startActivity(ProxyRegistry.get(MessageModuleBridge.class).buildMessageDetailIntent(getContext(), user.getUserId()));
                            }
                        });
            } else if (user != null) {
                ProfileStats.logMessageClick();
                getContext().startActivity(ProxyRegistry.get(MessageModuleBridge.class).buildMessageDetailIntent(getContext(), user.getUserId()));
            }
        });
        // The offset listener is added to the app bar once, on the first bind.
        if (!isBound()) {
            // Without this check, each rebind would add another HeaderOffsetListener to the same
            // app bar.
            appBarLayout.addOnOffsetChangedListener(new HeaderOffsetListener(this));
        }

    }

    /**
     * If this is called before onCreate, leftButton is still null, and the listener is applied on
     * the next onBind.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
        if (leftButton != null) {
            leftButton.setOnClickListener(leftClickListener);
        }
    }

    @Override
    public void onUserChanged(QUser user, UserProfile userProfile) {
        // TextUtils.equals treats two null ids as equal, so a user without an id while logged out
        // also hides the button.
        if (TextUtils.equals(user.getUserId(), Me.getInstance().getUserId())) {
            messageButton.setVisibility(View.GONE);
        } else {
            messageButton.setVisibility(View.VISIBLE);
        }
        // The label follows the button's visibility so the two never disagree.
        rootLayout.findViewById(R.id.message_label).setVisibility(messageButton.getVisibility());
    }


}
