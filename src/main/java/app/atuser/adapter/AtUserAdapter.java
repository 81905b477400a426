/*
 * Adapter for the mention-user list: each row inflates at_user_item and is driven by a fresh
 * AtUserItemPresenter, which reads shared lists through the adapter's extra slots.
 */
package app.atuser.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.atuser.item.AtUserItemPresenter;
import app.atuser.item.holder.AtUserParams2;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.util.ViewUtils;

public class AtUserAdapter extends ItemAdapter<AtUserInfo> {

    /**
     * Slot 0 gets params.items, which the row presenters treat as the selection list; slot 1 gets
     * params.selected, the positions that show a category header.
     */
    public AtUserAdapter(AtUserParams2 params) {
        putExtra(0, params.items);
        putExtra(1, params.selected);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.at_user_item);
    }

    @Override
    public BaseViewHolder<AtUserInfo> createPresenter(int viewType) {
        return new AtUserItemPresenter();
    }
}
