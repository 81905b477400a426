/*
 * Shows the notice user's avatar at size 90, opens that user's profile and logs a profile click
 * when tapped, and draws a ring around the avatar from the user's rank index.
 */
package app.notice.action;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;
import app.entity.CommentItem;
import app.event.stats.NotificationStats;
import app.proxy.ProxyRegistry;

public class NoticeAvatarHolder extends BaseViewHolder<CommentItem> {
    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        KwaiImageView kwaiImageView = (KwaiImageView) getItemView();
        kwaiImageView.setQUserAvatar(commentItem.getUser(), 90);
        // The lambda captures this commentItem, so each bind replaces the listener and a tap
        // always acts on the item bound last.
        kwaiImageView.setOnClickListener(view -> {
            ((BaseActivity) getActivity()).startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(commentItem.getUser()));
            NotificationStats.logProfileClick(commentItem);
        });
        AvatarRingHelper.addAvatarRing(kwaiImageView, commentItem.getUser().getRankIndex());
    }
}
