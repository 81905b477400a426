/*
 * Looks up the avatar view once on creation and, on every bind, loads the item's user avatar into
 * it through setUserAvatar with the fixed argument 90.
 */
package app.atuser.item;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.AtUserInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;

public class UserIconPresenter extends BaseViewHolder<AtUserInfo> {

    public KwaiImageView iconView;

    @Override
    public void onCreate() {
        super.onCreate();
        iconView = findView(R.id.user_icon);
    }

    @Override
    public void bind(AtUserInfo item, HolderState holderState) {
        super.bind(item, holderState);
        iconView.setUserAvatar(item.mUser, 90);
    }
}
