/*
 * Composes the guest profile header from child presenters, each added with the view id it targets;
 * the header bar, recommendation toggle and app bar use id 0. loadUserProfile fetches the full
 * profile and copies it onto the current user. It then pushes user and profile to the children and
 * posts a UserUpdateEvent, while failures go to UserProfileErrorHandler, which stops the refresh
 * spinner. A FileHolder event triggers a refresh and a UserError event updates the relation, so
 * the presenter registers with EventBus on bind. Unbind also disposes any profile request still in
 * flight.
 */
package app.profile.guest.presenter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.net.api.ApiClient;
import app.data.model.FileHolder;
import app.data.model.UserError;
import app.feed.user.FeedUserUtils;
import app.profile.card.AvatarPresenter;
import app.profile.card.CreatorBadgePresenter;
import app.profile.card.FansCountPresenter;
import app.profile.card.FollowingCountPresenter;
import app.profile.card.KwaiIdPresenter;
import app.profile.card.NamePresenter;
import app.profile.card.PostCountPresenter;
import app.profile.card.SexAgePresenter;
import app.profile.card.ProfileBioPresenter;
import app.profile.card.UserInfoPresenter;
import app.profile.event.UserUpdateEvent;
import app.photo.cache.UserProfileMapper;

import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * User info presenter.
 */

public class GuestProfilePresenter extends UserInfoPresenter {
    /**
     * These children are kept as fields because later calls reach them: the header for the click
     * listener, the toggle for collapsing on refresh, and the app bar for the error handler.
     */
    public ProfileHeaderBar headerPresenter;
    public PymkTogglePresenter pymkPresenter;
    public AppBarPresenter appBarPresenter;
    /**
     * Holds only the latest profile request, so a new load or an unbind can cancel it.
     */
    private Disposable profileDisposable;

    public GuestProfilePresenter(RelativeLayout layout, AppBarLayout appBarLayout) {
        this.headerPresenter = new ProfileHeaderBar(layout, appBarLayout);
        this.pymkPresenter = new PymkTogglePresenter();
        this.appBarPresenter = new AppBarPresenter();

        add(0, headerPresenter);
        add(R.id.list_recommend_user, new PostPresenter());
        add(R.id.iv_avatar, new AvatarPresenter());
        add(R.id.layout_post_count, new PostCountPresenter());
        add(R.id.layout_follow_count, new FollowingCountPresenter());
        add(R.id.layout_fan_count, new FansCountPresenter());
        add(R.id.tv_edit_profile, new ActionButtonPresenter());
        add(R.id.tv_name, new NamePresenter());
        add(R.id.tv_kwai_id, new KwaiIdPresenter());
        add(R.id.tv_creator, new CreatorBadgePresenter());
        add(R.id.tv_sex_age, new SexAgePresenter());
        add(R.id.tv_desc, new ProfileBioPresenter());
        add(0, pymkPresenter);
        add(0, appBarPresenter);
    }

    /**
     * Static accessor that UserProfileErrorHandler uses to stop the spinner after a failure.
     */
    public static AppBarPresenter getAppBarPresenter(GuestProfilePresenter presenter) {
        return presenter.appBarPresenter;
    }

    @Override
    public void onBind() {
        super.onBind();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUnbind() {
        EventBus.getDefault().unregister(this);
        // Disposing here stops a late response from calling setUser on an unbound presenter.
        if (profileDisposable != null) {
            profileDisposable.dispose();
            profileDisposable = null;
        }
        super.onUnbind();
        Log.i("memoryLeak", "GuestProfileDetailPresenter: onDestroy");
    }

    @SuppressLint("CheckResult")
    public void loadUserProfile() {
        if (profileDisposable != null) {
            profileDisposable.dispose();
        }
        profileDisposable = ApiClient.getApiService().getUserProfile(user == null ? "" : user.getUserId(), Me.getInstance().getToken())
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(response -> {
                    // The profile has to be stored and copied onto user before setUser, so the
                    // children and the posted event see the new fields.
                    setUserProfile(response.mUserProfile);
                    setUser(user, profile);
                    EventBus.getDefault().post(new UserUpdateEvent(user));
                }, new UserProfileErrorHandler(this));

    }

    @SuppressLint("CheckResult")
    public void refreshProfile() {
        // Collapses the recommendation panel, then reloads the profile.
        resetPymk();
        loadUserProfile();
    }

    public final void resetPymk() {
        if (pymkPresenter != null) {
            pymkPresenter.hidePymkPanel();
        }
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
    }

    @Override
    public void onUserChanged(QUser user, UserProfile profile) {

    }

    public void setUser(QUser user) {
        // The profile is cleared first, so the children receive the new user with a null profile
        // until loadUserProfile fills it in.
        this.profile = null;
        this.user = user;
        setUser(this.user, this.profile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileHolder holder) {
        refreshProfile();
    }

    public void setHeaderClickListener(View.OnClickListener listener) {
        headerPresenter.setLeftClickListener(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError error){
        // Only a UserError whose user id matches this profile counts. The follow status derived
        // from it is written onto this user and pushed to the children again, which repaints the
        // action button.
        if (error != null && error.user != null && user != null && error.user.mId.equals(user.getUserId())) {
            user.setRelation(FeedUserUtils.getFollowStatus(error.user));
            setUser(user, profile);
        }
    }

    public void setUserProfile(UserProfile profile) {
        // Copies the profile's fields onto the current user, which is how loadUserProfile's result
        // reaches the children.
        this.profile = profile;
        UserProfileMapper.copyProfileToUser(this.profile, this.user);
    }
}
