/*
 * Binds a user's avatar into the row's image view and adds a ring decoration chosen from the
 * user's rank index.
 */
package follow.list;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.image.KwaiImageView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;

public class AvatarPresenter extends BaseViewHolder<QUser> {
    @Override
    public void onBind(QUser user, PresenterViewHolder.HolderState holderState) {
        super.onBind(user, holderState);

        // The row view is cast to the image view subtype, so this presenter must be attached to a
        // view of that type.
        KwaiBindableImageView iv = (KwaiImageView) getView();
        iv.setQUserAvatar(user, 90);
        AvatarRingHelper.addAvatarRing(iv, user.getRankIndex());
    }
}
