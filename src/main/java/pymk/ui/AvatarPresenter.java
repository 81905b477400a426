/*
 * Shows a user's avatar in a card: bindViews finds the image view once, and each onBind loads the
 * bound user's avatar at size 90 and adds a ring chosen by that user's rank index.
 */
package pymk.ui;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;

public class AvatarPresenter extends BaseViewHolder<QUser> {

    public KwaiImageView avatar;

    @Override
    public void bindViews() {
        super.bindViews();
        avatar = (KwaiImageView) getView().findViewById(R.id.avatar);
    }

    @Override
    public void onBind(QUser model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);
        avatar.setQUserAvatar(model, 90);
        AvatarRingHelper.addAvatarRing(avatar, model.getRankIndex());
    }

}
