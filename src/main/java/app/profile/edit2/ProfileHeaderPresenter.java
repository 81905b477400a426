/*
 * Fills the profile header for the current user through one child presenter per header field. On
 * bind it shows the cached user at once. If the user is logged in and the device is online, it
 * then fetches a fresh profile from the API. The fetched profile is stored, copied into Me, and
 * pushed to the children via setUser. FileHolder and Stub events trigger a reload, while Blank
 * events reset the header. The seenIds list is shared with ProfileUpdateListener so each finished
 * upload is counted once.
 */
package app.profile.edit2;

import android.annotation.SuppressLint;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.data.model.Blank;
import app.data.model.FileHolder;
import app.data.model.Stub;
import app.feed.response.UserProfileHolder;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.photo.cache.UserProfileMapper;
import app.net.api.ApiClient;
import app.profile.card.AvatarPresenter;
import app.profile.card.CreatorBadgePresenter;
import app.profile.card.FansCountPresenter;
import app.profile.card.FollowingCountPresenter;
import app.profile.card.KwaiIdPresenter;
import app.profile.card.NamePresenter;
import app.profile.card.PostCountPresenter;
import app.profile.card.ProfileBioPresenter;
import app.profile.card.SexAgePresenter;
import app.profile.card.UserInfoPresenter;
import app.publish.pipeline.PublishManager;
import netinfo.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileHeaderPresenter extends UserInfoPresenter {

    /**
     * Ids of upload tasks already counted, stored as strings. Only ProfileUpdateListener adds to
     * it, under that listener's lock.
     */
    public final List<String> seenIds;

    /**
     * Kept in a field so the exact instance added to PublishManager in onInit can be removed in
     * onDestroy.
     */
    public final PublishManager.PublishCallback updateListener;

    /**
     * Becomes true after the first successful fetch and stays true, even if later fetches fail.
     */
    public boolean loaded;
    /**
     * True while a profile request is in flight. It is the guard that stops loadProfile from
     * starting a second request.
     */
    public boolean loading;

    public ProfileHeaderPresenter() {
        seenIds = new ArrayList<>();
        updateListener = new ProfileUpdateListener(this);

        loaded = false;
        loading = false;

        addPresenter(R.id.iv_avatar, new AvatarPresenter());
        addPresenter(R.id.layout_post_count, new PostCountPresenter());
        addPresenter(R.id.layout_follow_count, new FollowingCountPresenter());
        addPresenter(R.id.layout_fan_count, new FansCountPresenter());
        addPresenter(R.id.tv_edit_profile, new EditProfileEntryPresenter());
        addPresenter(R.id.tv_name, new NamePresenter());
        addPresenter(R.id.tv_kwai_id, new KwaiIdPresenter());
        addPresenter(R.id.tv_creator, new CreatorBadgePresenter());
        addPresenter(R.id.tv_sex_age, new SexAgePresenter());
        addPresenter(R.id.tv_desc, new ProfileBioPresenter());
    }

    /**
     * Static accessors let ProfileUpdateListener reach the seen-id list and the inherited profile
     * field.
     */
    public static List getSeenIds(ProfileHeaderPresenter presenter) {
        return presenter.seenIds;
    }

    public static UserProfile getProfile(ProfileHeaderPresenter presenter) {
        return presenter.profile;
    }

    @Override
    public void onInit() {
        super.onInit();
        EventBus.getDefault().register(this);
        PublishManager.getInstance().addListener(updateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PublishManager.getInstance().removeListener(updateListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty, so the inherited user-change hook does not touch the header. Updates arrive
     * through explicit setUser calls instead.
     */
    @Override
    public void onUserChanged(QUser user, UserProfile profile) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Stores the profile and then copies it into the Me singleton, so code that reads Me sees the
     * fetched values.
     */
    public void setProfile(UserProfile profile) {
        this.profile = profile;
        UserProfileMapper.copyProfileToUser(profile, Me.getInstance());
    }

    @SuppressLint("CheckResult")
    public final void loadProfile() {
        // Collapses overlapping triggers. For example, if a bind and a Stub event arrive together,
        // the second call returns because the first request is still loading.
        if (loading) return;

        loading = true;

        ApiClient.getApiService().getUserProfile(Me.getInstance().getUserId(), Me.getInstance().getToken())
                .map(new ResponseMapper<UserProfileHolder>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(next -> {
                    // Both flags are settled before the header is updated.
                    loaded = true;
                    loading = false;

                    // Fill header view with user and profile.
                    setProfile(next.mUserProfile);
                    // Passes Me after the copy in setProfile, so the child presenters see the
                    // fetched values.
                    setUser(Me.getInstance(), profile);
                }, e -> {
                    // On failure only loading is cleared. loaded keeps its previous value, and the
                    // next trigger can retry.
                    loading = false;
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileHolder event) {
        loadProfile();
    }

    @Override
    public void onBind(Object model, Object callerContext) {
        super.onBind(model, callerContext);

        // When logged out, nothing is shown or fetched here. When offline, the cached Me values
        // stay until a later event calls loadProfile.
        if (Me.getInstance().isLoggedIn()) {
            setUser(Me.getInstance(), profile);
            if (NetworkUtils2.isConnected()) {
                loadProfile();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub event) {
        // Unlike onBind, event-driven reloads do not check login state or connectivity.
        loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        // Blank events hand off to the inherited resetAll instead of fetching.
        resetAll();
    }
}
