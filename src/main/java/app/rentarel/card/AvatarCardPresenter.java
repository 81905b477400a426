/*
 * Binds a user's avatar and rank-based ring into the avatar view, and on each bind installs a
 * ProfileOpenListener that reads the bound item and reporter back from this presenter when the
 * avatar is tapped.
 */
package app.rentarel.card;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.cache.RecommendReporter;
import app.common.AvatarRingHelper;

public class AvatarCardPresenter extends BaseViewHolder<QUser> {
    private KwaiImageView avatarView;
    private RecommendReporter host;

    public AvatarCardPresenter(RecommendReporter followable) {
        this.host = followable;
    }

    // 供点击监听读取当前绑定的用户
    @Override
    public QUser getItem() {
        return super.getItem();
    }

    /**
     * Exposes the reporter so ProfileOpenListener can call reportImpression on it before opening
     * the profile.
     */
    public RecommendReporter getHost() {
        return host;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        avatarView = findViewById(R.id.avatar);
    }

    @Override
    public void onBind(QUser item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);

        // 【设置头像】
        avatarView.setQUserAvatar(item, 90);

        // 【设置头像框】
        AvatarRingHelper.addAvatarRing(avatarView, item.getRankIndex());

        // 头像点击 - 进入个人主页
        avatarView.setOnClickListener(new ProfileOpenListener(this, item));
    }
}
