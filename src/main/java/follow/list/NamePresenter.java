/*
 * Writes the bound user's name into the row's text view. The view must be a TextView or the cast
 * fails.
 */
package follow.list;

import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class NamePresenter extends BaseViewHolder<QUser> {
    @Override
    public void onBind(QUser user, PresenterViewHolder.HolderState holderState) {
        super.onBind(user, holderState);
        TextView tv = (TextView) getView();
        tv.setText(user.getUserName());
    }
}
