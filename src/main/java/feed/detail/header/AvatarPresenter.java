/*
 * Shows the feed author's avatar in the detail header, loaded at size 90 with a ring chosen from
 * the author's grade. When built with clickable true, tapping the avatar opens the author's
 * profile and logs the click through the player config.
 */
package feed.detail.header;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.common.AvatarRingHelper;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;

public class AvatarPresenter extends AutoPlayPresenter {
    public final boolean clickable;
    public KwaiImageView avatarView;

    public AvatarPresenter(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.avatarView = (KwaiImageView) getView().findViewById(R.id.iv_user_avatar);
    }

    public void openProfile() {
        getContext().startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(FeedUserUtils.convertToQUser(getModel().feed.mUser)));
        createPlayerConfig().logProfileClick();
    }

    @Override
    public void onBind(FeedItem feedItem, PlayerHolder playerHolder) {
        super.onBind(feedItem, playerHolder);
        this.avatarView.setUserAvatar(getModel().feed.mUser, 90);
        AvatarRingHelper.addAvatarRing(this.avatarView, feedItem.feed.mUser.mGrade);
    }

    /**
     * The listener is attached in onBindPlayer rather than onBind; with clickable false no
     * listener is set here at all.
     */
    @Override
    public void onBindPlayer(FeedItem feedItem, PlayerHolder playerHolder) {
        super.onBindPlayer(feedItem, playerHolder);
        if (this.clickable) {
            this.avatarView.setOnClickListener(view -> openProfile());
        }
    }
}
