/*
 * Controls the arrow toggle that opens and closes the recommendation panel on a guest profile.
 * Taps are throttled and require login; each one either collapses the panel or opens it through
 * loadPymkList. The first non-empty response sets loaded, and later opens reuse that list by
 * posting a PymkResultEvent with a null result. Results reach PostPresenter over EventBus, tagged
 * with the profile user and a source: "arrow" for taps, and "follow" after a matching UserError. A
 * Sentinel event clears loaded and collapses the panel. Viewers at level 999 or above have the
 * toggle and panel hidden.
 */
package app.profile.guest.presenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.profile.R;

import app.net.api.ApiClient;
import app.common.ResourceUtils;
import app.data.model.Sentinel;
import app.data.model.UserError;
import app.feed.response.RecommendUserResponse;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;
import app.profile.card.UserInfoPresenter;
import app.ui.drawable.DrawableFactory;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.CollectionUtils;

public class PymkTogglePresenter extends UserInfoPresenter {
    /**
     * Set only after a non-empty response. While it is true, opens skip the network and post a
     * null result, so PostPresenter keeps its current list.
     */
    public boolean loaded;
    public ImageView toggleIcon;
    /**
     * Read inside the response callback rather than captured, so the event carries whatever value
     * the field holds when the response arrives.
     */
    public String toggleSource;
    public View pymkContainer;

    public static void togglePanelFromLogin(PymkTogglePresenter presenter) {
        presenter.onToggleClicked();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBind() {
        super.onBind();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Starting state: toggle visible and unselected, panel gone.
        pymkContainer = findViewById(R.id.layout_profile_pymk);
        toggleIcon = (ImageView) findViewById(R.id.iv_toggle);
        toggleIcon.setVisibility(View.VISIBLE);
        toggleIcon.setSelected(false);
        pymkContainer.setVisibility(View.GONE);

        // throttleFirst drops any tap within 300 ms of the last accepted one, so a quick double
        // tap cannot open and then close the panel.
        RxView.clicks(toggleIcon)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(Functions.actionConsumer(this::onToggleTap));

        // This runs after the starting state is set, so for these viewers it overrides it.
        if (Me.getInstance().getLevel() >= 999) {
            hideToggleAndPanel();
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    public final void onToggleClicked() {
        // The icon's selected state tracks whether the panel is open; showPymkPanel sets it and
        // collapsePymk clears it.
        if (toggleIcon.isSelected()) {
            collapsePymk();
        } else {
            toggleSource = "arrow";
            loadPymkList();
        }
    }

    public final void collapsePymk() {
        toggleIcon.setSelected(false);
        pymkContainer.setVisibility(View.GONE);
    }

    public final void hideToggleAndPanel() {
        toggleIcon.setVisibility(View.GONE);
        pymkContainer.setVisibility(View.GONE);
    }

    public final void onToggleTap() {
        // A logged-out viewer is sent to login instead, and PymkLoginCallback resumes with
        // onToggleClicked after a successful login.
        if (!Me.getInstance().isLoggedIn()) {
            LoginModuleBridge loginProxy = ProxyRegistry.get(LoginModuleBridge.class);
            loginProxy.login(getActivity(), 26,
                    ResourceUtils.getFormattedString(R.string.follow_user_to_login, new Object[0]), new PymkLoginCallback(this));
            return;
        }

        onToggleClicked();
    }

    @SuppressLint("CheckResult")
    public final void loadPymkList() {
        if (!loaded) {
            ApiClient.getApiService().getRecommendUsers(1, Me.getInstance().getUserId())
                    .map(new ResponseMapper<>())
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(pymkResponse -> {
                        // An empty list leaves loaded false and the panel closed, so the next open
                        // requests the list again.
                        if (!CollectionUtils.isEmpty(pymkResponse.mRecommendUsers)) {
                            loaded = true;
                            showPymkPanel();
                            EventBus.getDefault().post(new PymkResultEvent(pymkResponse, user, toggleSource));
                        }
                    });
        } else {
            EventBus.getDefault().post(new PymkResultEvent(null, user, toggleSource));
            showPymkPanel();
        }
    }

    public void hidePymkPanel() {
        collapsePymk();
    }

    public final void showPymkPanel() {
        // Fades the container in, marks the toggle selected and then makes the panel visible.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        pymkContainer.startAnimation(animation);
        toggleIcon.setSelected(true);
        pymkContainer.setVisibility(View.VISIBLE);
    }

    public final void showToggle() {
        toggleIcon.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError error){
        // Only non-failed results for this profile's user count. Relation 2, which the action
        // button shows as follow, just restores the toggle for viewers below level 999. Any other
        // relation opens the panel with source "follow", unless the viewer's level hides it.
        if (error != null && error.user != null && TextUtils.equals(error.user.mId, user.getUserId()) && !error.failed) {
            int followStatus = FeedUserUtils.getFollowStatus(error.user);

            if (followStatus == 2) {
                if (Me.getInstance().getLevel() < 999) {
                    showToggle();
                }
            } else {
                if (Me.getInstance().getLevel() >= 999) {
                    hideToggleAndPanel();
                    return;
                }

                toggleSource = "follow";
                loadPymkList();
            }
        }
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {

        // Relation 2 gives the toggle the orange style with contrast arrows, matching the follow
        // button; every other relation gets the muted style. The image pairs the down and up arrow
        // drawables in a single dual-layer drawable.
        int followStatus = user.getRelation();
        if (followStatus == 2){
            toggleIcon.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
            Drawable down = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_down, R.color.color_main_contrast_color);
            Drawable up = DrawableFactory.createTintedDrawable(R.drawable.universal_ic_arrow_up_normal, R.color.color_main_contrast_color);
            toggleIcon.setImageDrawable(DrawableFactory.createDualLayerDrawable(down, up));
        }else{
            toggleIcon.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_4, ResourceUtils.getDimenPx(R.dimen.profile_edit_user_info_bg_radius)));
            Drawable down = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_down, R.color.color_000000_alpha_82);
            Drawable up = DrawableFactory.createTintedDrawable(R.drawable.universal_ic_arrow_up_normal, R.color.color_000000_alpha_82);
            toggleIcon.setImageDrawable(DrawableFactory.createDualLayerDrawable(down, up));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Sentinel sentinel){
        // Any non-null Sentinel forces the next open to fetch again and closes the panel now.
        if(sentinel == null){
            return;
        }
        loaded = false;
        collapsePymk();
    }


    /**
     * Carries a fetched response, or null when an earlier load is reused, together with the
     * profile user and the source of the open.
     */
    public static class PymkResultEvent {
        public RecommendUserResponse result;
        public QUser user;
        public String source;

        public PymkResultEvent(RecommendUserResponse response, QUser user, String source) {
            result = response;
            this.user = user;
            this.source = source;
        }
    }
}
