/*
 * Binds the avatar slot of a star-user card: bindViews looks up the image view once, and each bind
 * loads the user's avatar and adds a ring chosen from the user's grade.
 */
package search.user.item;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;

public class StarAvatarPresenter extends BaseViewHolder<NewRecommendUser> {
    public KwaiImageView avatarView;

    @Override
    public void bindViews() {
        super.bindViews();
        avatarView = (KwaiImageView) findView(R.id.star_avatar);
    }

    @Override
    public void bind(NewRecommendUser model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        avatarView.setUserAvatar(model.mUser, 90);
        // The ring is applied again on every bind, so a recycled row never keeps the ring of the
        // user it showed before.
        AvatarRingHelper.addAvatarRing(avatarView, model.mUser.mGrade);
    }
}
