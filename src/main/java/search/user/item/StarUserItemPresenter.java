/*
 * Composes a star-user card from seven child presenters, each binding one part of the
 * list_item_ustar layout: avatar, description, name, photo count, photo grid, follow button and
 * the clickable card background.
 */
package search.user.item;

import com.dalrario.kwik.model.NewRecommendUser;

import app.card.base.BaseViewHolder;

public class StarUserItemPresenter extends BaseViewHolder<NewRecommendUser> {

    public StarUserItemPresenter() {
        addPresenter(0, new StarAvatarPresenter());
        addPresenter(0, new StarDescPresenter());
        addPresenter(0, new StarNamePresenter());
        addPresenter(0, new StarNumPresenter());
        addPresenter(0, new StarPhotoPresenter());
        addPresenter(0, new StarFollowPresenter());
        addPresenter(0, new StarUserLayoutPresenter());
    }
}
