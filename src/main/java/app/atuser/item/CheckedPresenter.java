/*
 * Draws the row's check mark as a two-state drawable and marks it selected when the item is in the
 * shared selection list held in extra slot 0.
 */
package app.atuser.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

import java.util.List;

public class CheckedPresenter extends BaseViewHolder<AtUserInfo> {

    public ImageView checkedView;

    @Override
    public void onCreate() {
        super.onCreate();
        checkedView = findView(R.id.checked);
    }

    @Override
    public void bind(AtUserInfo item, HolderState holderState) {
        super.bind(item, holderState);
        // The drawable is built only on this holder's first bind; later binds keep it and change
        // only the selected flag.
        if(!isInitialized()) {
            Drawable checkedDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_unchecked_24,
                    R.color.color_000000_alpha_24);
            // Combines the grey-tinted unchecked icon with the checked icon into one drawable set
            // on the view.
            Drawable mDrawable = DrawableFactory.createDualLayerDrawableFlagged(
                    checkedDrawable, ResourceUtils.getDrawableRes(R.drawable.ic_universal_checked_24),
                    false, false);
            checkedView.setImageDrawable(mDrawable);
        }
        List<AtUserInfo> tmpList = getExtra(0);
        // contains uses equals, so an equal AtUserInfo in the list counts as checked; extra slot 0
        // must hold a non-null list before any bind.
        checkedView.setSelected(tmpList.contains(item));
    }
}
