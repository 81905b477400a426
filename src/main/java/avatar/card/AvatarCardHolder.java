/*
 * Binds a pair of a user and CDN urls to an avatar image view. onInitViews finds the view, so it
 * must run before bindData. Each bind sets the image scale type to FIT_XY, then loads the pair's
 * url array when it is not empty, or else the user's avatar at size 200.
 */
package avatar.card;

import androidx.core.util.Pair;

import com.facebook.drawee.drawable.ScalingUtils;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.profile.R;

import app.presenter.BasePresenter;
import app.util.CollectionUtils;

public class AvatarCardHolder extends BasePresenter<Pair<QUser, CDNUrl[]>, Object> {
    public KwaiImageView avatarView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.avatarView = findView(R.id.avatar_view);
    }

    @Override
    public void bindData(Pair<QUser, CDNUrl[]> data, Object callerContext) {
        super.bindData(data, callerContext);
        this.avatarView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Prefer the given CDN urls, otherwise fall back to the user's avatar.
        if (!CollectionUtils.isEmpty((Object) data.second)) {
            this.avatarView.setCdnUrls(data.second);
        } else {
            this.avatarView.setQUserAvatar(data.first, 200);
        }
    }
}
