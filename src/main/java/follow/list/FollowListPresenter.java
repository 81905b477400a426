/*
 * Builds one follow-list row by attaching child presenters to view ids: avatar, name, description,
 * profile click and follow button.
 */
package follow.list;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.follow.R;

import app.card.base.BaseViewHolder;

public class FollowListPresenter extends BaseViewHolder<QUser> {

    public FollowListPresenter(boolean isFollower, boolean mutual) {
        addPresenter(R.id.iv_avatar, new AvatarPresenter());
        addPresenter(R.id.tv_name, new NamePresenter());
        addPresenter(R.id.tv_desc, new DescriptionPresenter());
        addPresenter(0, new ProfileClickPresenter(isFollower));
        addPresenter(R.id.layout_follow, new FollowButtonPresenter(isFollower, mutual));
        // For example, isFollower false with mutual true gets six presenters, and every other
        // combination gets five.
        if (mutual && !isFollower) {
            addPresenter(R.id.iv_delete, new RemoveFollowerPresenter());
        }
    }
}
