/*
 * Makes the row open the bound user's profile. Each bind gives the row a white background and a
 * click listener. The listener starts the profile intent built by the profile module bridge, then
 * logs a profile-click event with the row's one-based rank and the user id.
 */
package follow.list;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import follow.stats.FollowStatLogger;

/**
 * Click 'profile' to open profile page
 */
public class ProfileClickPresenter extends BaseViewHolder<QUser> {
    /**
     * Used only to pick which event name is logged.
     */
    public boolean isFollowing;

    public ProfileClickPresenter(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void openProfile() {
        getActivity().startActivity(
                ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(getData()));

        String event = isFollowing ? "following_list_profile_click" : "fans_list_profile_click";
        // Position is zero-based, so the first row logs rank 1.
        FollowStatLogger.logUserAction(getPosition() + 1, getData().getUserId(), event);
    }


    @Override
    public void onBind(QUser data, PresenterViewHolder.HolderState holderState) {
        super.onBind(data, holderState);

        getView().setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
        getView().setOnClickListener(v -> {
            openProfile();
        });
    }
}
