/*
 * Shows the group's distance text with a tinted location icon at its start, or hides the view when
 * there is no distance.
 */
package app.findfriends.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class DistancePresenter extends BaseViewHolder<Feed> {
    /**
     * 3.5 dp in pixels, computed once; this is the gap between the icon and the text.
     */
    public static final int DRAWABLE_PADDING = DensityUtils.dpToPx(3.5f);

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        TextView textView = (TextView) getView();
        // TextUtils.isEmpty is true for both null and "", so either hides the view; the item's
        // operation and message group must be non-null.
        if (!TextUtils.isEmpty(getItem().mOperation.mMessageGroup.mDistance)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getItem().mOperation.mMessageGroup.mDistance);
            textView.setCompoundDrawablePadding(DRAWABLE_PADDING);
            // The icon goes in the start slot at its intrinsic size; the other three slots are
            // cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableFactory.createTintedDrawable(R.drawable.ic_find_card_location,
                            R.color.color_000000_alpha_82),
                    null, null, null);
        } else {
            // GONE rather than INVISIBLE, so the view takes no layout space.
            textView.setVisibility(View.GONE);
        }

    }
}
