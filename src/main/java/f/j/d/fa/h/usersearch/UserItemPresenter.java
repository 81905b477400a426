/*
 * Builds one search result row from child presenters, one for each part of the row.
 */
package f.j.d.fa.h.usersearch;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;

public class UserItemPresenter extends BaseViewHolder<QUser> {

  public UserItemPresenter(String keyword) {
    // The avatar and follow presenters are registered with 0 instead of a view id. Each finds its
    // own views in onInitViews.
    addPresenter(0, new UserAvatarPresenter(keyword));
    addPresenter(R.id.item_name, new UserNamePresenter());
    addPresenter(R.id.text, new UserRecommendReasonPresenter());
    addPresenter(R.id.item_id, new UserIdPresenter());
    addPresenter(R.id.item_sex_container, new UserSexPresenter());
    addPresenter(0, new UserFollowButtonPresenter(keyword));
    addPresenter(R.id.item_root, new UserItemRootPresenter(keyword));
  }
}
