/*
 * Composes one row from six child presenters, each tied to a view id: category header, click
 * handling, check mark, avatar, name and description.
 */
package app.atuser.item;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.card.base.BaseViewHolder;

public class AtUserItemPresenter extends BaseViewHolder<AtUserInfo> {

    public AtUserItemPresenter() {
        addPresenter(R.id.category, new CategoryPresenter());
        // Bound to the whole row container, so a tap anywhere on the row toggles selection.
        addPresenter(R.id.item_container, new ItemClickPresenter());
        addPresenter(R.id.checked, new CheckedPresenter());
        addPresenter(R.id.user_icon, new UserIconPresenter());
        addPresenter(R.id.username, new UsernamePresenter());
        addPresenter(R.id.description, new DescriptionPresenter());
    }
}
