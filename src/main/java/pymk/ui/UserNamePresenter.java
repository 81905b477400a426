/*
 * Sets the bound user's name on the holder's root view, which must itself be a TextView because
 * onBind casts it.
 */
package pymk.ui;

import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserNamePresenter extends BaseViewHolder<QUser> {

    @Override
    public void onBind(QUser model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);
        TextView textView = (TextView)getView();
        textView.setText(model.getUserName());
    }
}
