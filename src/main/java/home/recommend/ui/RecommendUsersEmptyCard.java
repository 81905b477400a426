/*
 * Empty-state card for the follow feed, built on RecommendFriendsFragment. Entering shows a login
 * guide to logged-out users and the recommended-friends empty view to logged-in ones; leaving
 * hides both and releases the recycler view. A no-more footer is added at construction and removed
 * on release. Recommended users arrive as a RecommendUsersEvent on the main thread and are passed
 * to updateData.
 */
package home.recommend.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.page.BaseRecyclerFragment;
import app.page.empty.EmptyViewHelper;
import app.friends.recommend.RecommendFriendsFragment;
import app.feed.report.StatLogger;
import app.feed.response.RecommendUserResponse;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendUsersEmptyCard extends RecommendFriendsFragment {

    public View loginGuideView;
    public TextView jumpButton;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    public View noMoreView;

    /**
     * Construction adds the no-more footer at once, so the host's wrapper adapter must exist when
     * the card is created.
     */
    public RecommendUsersEmptyCard(BaseRecyclerFragment fragment) {
        super(fragment, R.string.recommend_users, 0, 1);
        onViewCreated();
    }

    /**
     * Inflated once and reused; later calls keep the existing views, and showLoginGuide resets
     * their contents.
     */
    private void initLoginGuideView() {
        if (loginGuideView != null) {
            return;
        }

        loginGuideView = ViewUtils.inflate(host.getRecyclerView(),
                R.layout.tips_empty);
        iconView = loginGuideView.findViewById(R.id.icon);
        titleView = loginGuideView.findViewById(R.id.title);
        descriptionView = loginGuideView.findViewById(R.id.description);
        jumpButton = loginGuideView.findViewById(R.id.jump_tv);
    }

    @Override
    public void onEnter() {
        // The loading indicator is hidden before either empty view is shown.
        hideLoading();
        if (Me.getInstance().isLoggedIn()) {
            // 已登录，显示默认空卡片
            showFollowingState();
        } else {
            showLoginGuide();
        }
    }



    @Override
    public void onExit() {
        removeLoadingFooter();
        // Hides the login guide if it was ever inflated.
        addEmptyView();
    }

    @Override
    public void onReleased() {
        // Nothing to remove if the footer was never inflated.
        if (noMoreView == null) {
            return;
        }
        host.getWrapperAdapter().removeView(noMoreView);
    }

    public void onViewCreated() {
        initNoMoreView();
        host.getWrapperAdapter().addFooterView(noMoreView);
    }

    public final void initNoMoreView() {
        if (noMoreView != null) {
            return;
        }
        noMoreView = ViewUtils.inflate(host.getRecyclerView(), R.layout.no_more_tips);
    }

    public final void addEmptyView() {
        if (loginGuideView == null) {
            return;
        }
        EmptyViewHelper.hide(this.recyclerView, loginGuideView);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so updateData can touch views. It
     * passes on the recommended users and the mPrsid value from the response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendUsersEvent event) {
        updateData(event.response.mRecommendUsers, event.response.mPrsid);
    }

    public final void removeLoadingFooter() {
        // friendsEmptyView is null if showFollowingState never ran.
        if (this.friendsEmptyView != null) {
            EmptyViewHelper.hide(this.recyclerView, this.friendsEmptyView);
        }
        // The recycler view is released even when no empty view was shown.
        releaseRecyclerView();
    }

    public final void showLoginGuide() {
        initLoginGuideView();
        jumpButton.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        // Button background built from color_177fe2 with a 4 dp arc size converted to pixels.
        final Drawable background = DrawableFactory.createArcDrawableBasic(R.color.color_177fe2, DensityUtils.dpToPx(4.0f));
        // setBackground exists from API 16 (JELLY_BEAN); older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            jumpButton.setBackground(background);
        } else {
            jumpButton.setBackgroundDrawable(background);
        }
        iconView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_person, R.color.color_000000_alpha_12));
        titleView.setText(R.string.no_following_desc);
        descriptionView.setText(R.string.no_following_content);
        jumpButton.setText(R.string.login_now);
        // Tapping logs home_login with 6 and starts login from the host activity, passing 6 again
        // and null for the other two arguments.
        jumpButton.setOnClickListener(v -> {
            StatLogger.log("home_login", 6);
            ProxyRegistry.get(LoginModuleBridge.class).login(host.getActivity(), 6, null, null);
        });
        EmptyViewHelper.show(this.recyclerView, loginGuideView);
    }

    public final void showFollowingState() {
        // createEmptyView prepares friendsEmptyView, which removeLoadingFooter later checks for
        // null.
        createEmptyView();
        EmptyViewHelper.show(this.recyclerView, this.friendsEmptyView);
    }

    /**
     * Event that carries one recommend-users response from RecommendUsersPostTask to onEvent.
     */
    public static final class RecommendUsersEvent {
        public RecommendUserResponse response;

        public RecommendUsersEvent(RecommendUserResponse response) {
            this.response = response;
        }
    }
}
