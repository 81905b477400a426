/*
 * Writes the bound user's name into this presenter's view, which it casts directly to TextView, so
 * that view must be a TextView.
 */
package app.rentarel.card;

import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserNamePresenter extends BaseViewHolder<QUser> {
    @Override
    public void onBind(QUser item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);
        // 设置用户名
        ((TextView) getView()).setText(item.getUserName());
    }
}
