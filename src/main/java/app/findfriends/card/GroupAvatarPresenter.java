/*
 * Sets the image view's URL to the bound feed's group avatar; the feed, its operation and its
 * message group must be non-null.
 */
package app.findfriends.card;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class GroupAvatarPresenter extends BaseViewHolder<Feed> {
    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        ((KwaiImageView) getView()).setImageUrl(feed.mOperation.mMessageGroup.mGroupAvatar);
    }
}
