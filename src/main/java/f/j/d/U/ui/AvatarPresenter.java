/*
 * Binds a user's avatar into the item's avatar view, passing the argument 90, and adds a ring
 * chosen from the user's rank index. bindViews must run before bindItem, because bindItem uses the
 * view that bindViews looks up.
 */
package f.j.d.U.ui;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.platformfriends.R;

public class AvatarPresenter extends BaseViewHolder<QUser> {

    public KwaiImageView avatarView;

    @Override
    public void bindViews() {
        super.bindViews();

        avatarView = getItemView().findViewById(R.id.avatar);
    }

    @Override
    public void bindItem(QUser user, PresenterViewHolder.HolderState chain) {
        super.bindItem(user, chain);

        avatarView.setQUserAvatar(user, 90);
        AvatarRingHelper.addAvatarRing(avatarView, user.getRankIndex());
    }
}
