/*
 * Shows a user's avatar and opens that user's profile when it is tapped. The bound User is stored
 * in a field that the click handler reads at tap time, so after rebinding a tap opens the profile
 * of the user bound most recently.
 */
package app.detail.comment.item;

import android.content.Intent;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;
import app.util.click.ClickBinder;

public class UserAvatarPresenter extends BaseViewHolder<User> {
    public KwaiBindableImageView avatarView;
    public User user;

    @Override
    public void findViews() {
        super.findViews();
        avatarView = (KwaiBindableImageView) findViewById(R.id.iv_comment_avatar);
    }

    public void openProfile() {
        Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(FeedUserUtils.convertToQUser(user));
        getContext().startActivity(intent);
    }

    @Override
    public void onBind(User data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);
        this.user = data;

        // Bound only once per view; the listener reads the user field, so it needs no rebinding.
        if (isFirstBind()) {
            ClickBinder.bind(avatarView, v -> openProfile());
        }
        avatarView.setUserAvatar(data, 60);
    }
}
