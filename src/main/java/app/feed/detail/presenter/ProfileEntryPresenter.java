/*
 * Makes the author area on a detail page open the author's profile. bind gives the container a
 * white arc background and a click listener. A click converts the feed's user, starts the profile
 * screen from the presenter's activity, then logs the profile click.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

public class ProfileEntryPresenter extends AutoPlayPresenter {
  public View dummyUserContainer;

  @Override
  public void initViews() {
    super.initViews();
    dummyUserContainer = findViewById(R.id.dummy_user_container);
  }

  public void openProfile() {
    getActivity().startActivity(ProxyRegistry.get(ProfileModuleBridge.class)
            .buildProfileIntent(FeedUserUtils.convertToQUser(getModel().feed.mUser)));
    getLogger().logProfileClick();
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    // Runs on every bind, including rebinds, and the listener reads the model through getModel at
    // click time, so it always uses the current feed's user.
    Drawable drawable = DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0);
    dummyUserContainer.setBackground(drawable);
    dummyUserContainer.setOnClickListener(view -> openProfile());
  }
}
