/*
 * Opens the profile of the user bound to an AvatarCardPresenter when its avatar is tapped.
 */
package app.rentarel.card;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.proxy.ProxyRegistry;

public class ProfileOpenListener implements View.OnClickListener {
    private final AvatarCardPresenter presenter;
    private final QUser user;

    public ProfileOpenListener(AvatarCardPresenter presenter, QUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the presenter has no bound item. Otherwise it reports the captured
        // user and builds the intent from the current item.
        if (presenter.getItem() == null) {
            return;
        }
        presenter.getHost().reportImpression(user);
        presenter.getActivity().startActivity(
                ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(presenter.getItem()));
    }
}
