/*
 * Shows the avatar of the conversation's user in a list row. The whole item view is the image
 * view, and each bind loads the user's avatar and adds a ring chosen from the user's grade.
 */
package app.message.list.item;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;
import com.dalrario.kwik.model.User;

public class MessageAvatarPresenter extends BaseViewHolder<MessageListInfo> {
    public KwaiImageView avatarView;

    @Override
    public void onInitView() {
        super.onInitView();
        avatarView = (KwaiImageView) getItemView();
    }

    @Override
    public void onBind(MessageListInfo modle, PresenterViewHolder.HolderState state) {
        super.onBind(modle, state);
        // mUser is dereferenced without a check, so the list item must carry a user before it is
        // bound.
        User user = modle.mUser;
        avatarView.setUserAvatar(user, 90);
        AvatarRingHelper.addAvatarRing(avatarView, user.mGrade);
    }
}
