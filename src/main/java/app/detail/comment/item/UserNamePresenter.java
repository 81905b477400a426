/*
 * Puts the bound user's name into the username text view on every bind, after findViews has looked
 * the view up.
 */
package app.detail.comment.item;

import android.widget.TextView;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.User;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserNamePresenter extends BaseViewHolder<User> {
    public TextView usernameView;

    @Override
    public void findViews() {
        super.findViews();
        usernameView = (TextView) findViewById(R.id.tv_comment_username);
    }

    @Override
    public void onBind(User data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        usernameView.setText(data.mName);
    }
}
