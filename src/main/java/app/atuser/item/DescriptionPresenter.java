/*
 * Finds the description view once when the holder is created and sets it to the item's description
 * on every bind, so recycled rows never keep old text.
 */
package app.atuser.item;

import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;

public class DescriptionPresenter extends BaseViewHolder<AtUserInfo> {

    public TextView descriptionView;

    @Override
    public void onCreate() {
        super.onCreate();
        descriptionView = findView(R.id.description);
    }

    @Override
    public void bind(AtUserInfo item, HolderState holderState) {
        super.bind(item, holderState);
        descriptionView.setText(item.mDesc);
    }
}
