/*
 * Gives the view a rounded background with a left-to-right gradient between two color resources,
 * rebuilt on each bind.
 */
package app.findfriends.card;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class GradientBackgroundPresenter extends BaseViewHolder<Feed> {
    /**
     * 28 dp converted to pixels once, at class load; at a density of 2.0 this is 56 px.
     */
    public static final int CORNER_RADIUS_LARGE = DensityUtils.dpToPx(28f);

    public View background;

    @Override
    public void onInitViews() {
        super.onInitViews();
        background = getView();
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // The first color sits at the left edge and the second at the right; as in the card
        // background, two of the four corner values are zero.
        background.setBackgroundDrawable(
                DrawableFactory.createGradientRoundFactory(
                        new int[]{
                                ResourceUtils.getColorValue(R.color.color_ff6600),
                                ResourceUtils.getColorValue(R.color.color_ff8800)
                        },
                        0, 0, CORNER_RADIUS_LARGE, CORNER_RADIUS_LARGE,
                        GradientDrawable.Orientation.LEFT_RIGHT)
        );
    }
}
