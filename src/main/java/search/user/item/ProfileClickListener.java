/*
 * Opens the recommended user's profile when the card is tapped: the model's user is converted to a
 * QUser, the profile bridge taken from ProxyRegistry builds the intent, and the presenter's
 * fragment starts it.
 */
package search.user.item;

import android.view.View;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;

public class ProfileClickListener implements View.OnClickListener {
    public final StarUserLayoutPresenter presenter;
    public final NewRecommendUser user;

    public ProfileClickListener(StarUserLayoutPresenter presenter, NewRecommendUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        presenter.getFragment().startActivity(
                ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(FeedUserUtils.convertToQUser(user.mUser)));
    }
}
