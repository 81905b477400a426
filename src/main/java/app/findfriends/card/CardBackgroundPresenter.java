/*
 * Gives the card view a white rounded-rectangle background on each bind. Two of the four corner
 * values passed to DrawableFactory are zero and two use CORNER_RADIUS.
 */
package app.findfriends.card;

import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class CardBackgroundPresenter extends BaseViewHolder<Feed> {
    /**
     * 3.5 dp converted to pixels once, at class load; at a density of 2.0 this is 7 px.
     */
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(3.5f);

    public View background;

    @Override
    public void onInitViews() {
        super.onInitViews();
        background = getView();
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // A new drawable is built on every bind rather than shared between cards.
        background.setBackgroundDrawable(
                DrawableFactory.createColorRoundRectFromRes(R.color.color_ffffff,
                        0, 0, CORNER_RADIUS, CORNER_RADIUS));
    }
}
