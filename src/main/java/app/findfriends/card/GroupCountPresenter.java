/*
 * Shows the group member count with a tinted group icon before it, reading the count from the
 * holder's current item on each bind.
 */
package app.findfriends.card;

import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class GroupCountPresenter extends BaseViewHolder<Feed> {
    /**
     * 3.5 dp in pixels, computed once; the gap between the icon and the count.
     */
    public static final int DRAWABLE_PADDING = DensityUtils.dpToPx(3.5f);

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        TextView textView = (TextView) getView();
        textView.setText(getItem().mOperation.mMessageGroup.mGroupCount);
        textView.setCompoundDrawablePadding(DRAWABLE_PADDING);
        // Only the start drawable is set; the other slots are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                DrawableFactory.createTintedDrawable(R.drawable.ic_find_card_group, R.color.color_000000),
                null, null, null);
    }
}
