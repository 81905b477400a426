/*
 * Shows the avatar of an official notice's user and opens that user's profile when it is tapped.
 * onInitViews finds the image view, and bind loads the avatar at size 90 and attaches a new click
 * listener. A click reaches goToProfile through the static clickAvatar.
 */
package app.feed.official.item;

import com.dalrario.kwik.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.OfficialNotice;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;

public class OfficialMessageAvatarHolder extends BaseViewHolder<OfficialNotice> {
    public KwaiImageView avatarView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.avatarView = (KwaiImageView) findView(R.id.official_message_avatar);
    }

    /**
     * Reads the model at click time, so the profile opened belongs to the notice bound last; the
     * user is converted to a QUser before the profile bridge builds the intent.
     */
    public final void goToProfile() {
        getState().getPresenter()
                .startActivity(ProxyRegistry.get(ProfileModuleBridge.class)
                        .buildProfileIntent(FeedUserUtils.convertToQUser(getModel().mUser)));
    }

    @Override
    public void bind(OfficialNotice officialNotice, PresenterViewHolder.HolderState holderState) {
        super.bind(officialNotice, holderState);
        this.avatarView.setUserAvatar(officialNotice.mUser, 90);
        // A new listener is set on every bind and replaces the one left by a previous item on a
        // recycled view.
        this.avatarView.setOnClickListener(new OfficialMessageAvatarClick(this));
    }

    public static void clickAvatar(OfficialMessageAvatarHolder holder) {
        holder.goToProfile();
    }
}
