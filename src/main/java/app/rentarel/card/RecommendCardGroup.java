/*
 * Assembles a recommended-user card from six child presenters. The same reporter goes to the
 * avatar, follow, close and profile parts, and the origin and module values go to the close
 * button.
 */
package app.rentarel.card;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.cache.RecommendReporter;

public class RecommendCardGroup extends BaseViewHolder<QUser> {
    public RecommendCardGroup(int origin, String module, RecommendReporter callback) {
        /* 头像 + 头像框 */
        add(0, new AvatarCardPresenter(callback));

        /* 用户名 */
        add(R.id.item_user_name, new UserNamePresenter());

        /* 推荐语 */
        add(0, new RecommendReasonPresenter());

        /* "Follow"按钮 */
        add(0, new FollowButtonPresenter(callback));

        /* "X"按钮 */
        add(0, new CloseButtonPresenter(origin, module, callback));

        /* 点击卡片进入个人主页 */
        add(0, new ProfileCardPresenter(callback));
    }
}
