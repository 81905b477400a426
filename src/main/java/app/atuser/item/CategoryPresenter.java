/*
 * Shows the category header above a row only when the row's adapter position is listed in extra
 * slot 1, filling it with the item's category text.
 */
package app.atuser.item;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;

import java.util.List;

public class CategoryPresenter extends BaseViewHolder<AtUserInfo> {

    public TextView categoryView;

    @Override
    public void onCreate() {
        super.onCreate();
        categoryView = findView(R.id.category);
    }

    @Override
    public void bind(AtUserInfo item, HolderState holderState) {
        super.bind(item, holderState);
        // The header shows only when the row's position is in extra slot 1. A missing list hides it.
        List<Integer> tmpList = getExtra(1);
        if (tmpList != null && tmpList.contains(getPosition())) {
            categoryView.setText(item.mCategory);
            categoryView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that lost its header also drops the
            // header's space.
            categoryView.setVisibility(View.GONE);
        }
    }
}
