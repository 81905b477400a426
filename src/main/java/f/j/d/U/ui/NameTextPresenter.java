/*
 * Shows the user's name in the item view, which must itself be a TextView, or the cast in bindItem
 * throws.
 */
package f.j.d.U.ui;

import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import com.dalrario.kwik.entity.QUser;

public class NameTextPresenter extends BaseViewHolder<QUser> {

    @Override
    public void bindItem(QUser user, PresenterViewHolder.HolderState chain) {
        super.bindItem(user, chain);

        ((TextView) getItemView()).setText(user.getUserName());
    }
}
