/*
 * Shows the author's avatar on a reply row and opens that author's profile when the avatar is
 * tapped. Each bind builds a new User from the comment's author id, name and avatar urls and
 * stores it in the user field. The click handler reads that field when the tap happens, so a tap
 * opens the profile of the comment bound most recently.
 */
package app.detail.comment.item;

import android.content.Intent;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUserUtils;
import app.proxy.ProxyRegistry;
import app.util.click.ClickBinder;

public class ReplyAvatarPresenter extends BaseViewHolder<DetailComment> {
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
    public void onBind(DetailComment data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        if (isFirstBind()) {
            // Bound only once per view; the listener reads the user field at tap time instead of
            // capturing a user, so it stays correct after the row is rebound.
            ClickBinder.bind(avatarView, v -> openProfile());
        }
        user = convertToUser(data);
        avatarView.setUserAvatar(user, 60);
    }

    /**
     * Copies only the author id, name and avatar urls; every other User field keeps its default.
     */
    public final User convertToUser(final DetailComment themeDetailComment) {
        User user = new User();
        user.mId = themeDetailComment.comment.mAuthorId;
        user.mName = themeDetailComment.comment.mAuthorName;
        user.mAvatarCdnUrls = themeDetailComment.comment.mAuthorAvatarCdnUrls;
        return user;
    }
}
