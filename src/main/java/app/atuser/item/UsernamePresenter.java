/*
 * Caches the username view on creation and writes the item's user name on each bind; item.mUser
 * must be non-null for the bind to work.
 */
package app.atuser.item;

import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;

public class UsernamePresenter extends BaseViewHolder<AtUserInfo> {

    public TextView usernameView;

    @Override
    public void onCreate() {
        super.onCreate();
        usernameView = findView(R.id.username);
    }

    @Override
    public void bind(AtUserInfo item, HolderState holderState) {
        super.bind(item, holderState);
        usernameView.setText(item.mUser.mName);
    }
}
