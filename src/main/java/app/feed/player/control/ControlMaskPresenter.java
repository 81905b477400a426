/*
 * Gives the top and bottom control masks gradient backgrounds each time a player is bound, using
 * the two views that bindViews looked up.
 */
package app.feed.player.control;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.feed.R;

import app.common.ResourceUtils;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.ui.drawable.DrawableFactory;

public class ControlMaskPresenter extends AutoPlayPresenter {
    /**
     * Resolved once, when the class loads. Element 0 is the tinted end of each gradient and
     * element 1 the transparent end, so both masks share the same pair.
     */
    public static final int[] maskColors = {
            ResourceUtils.getColorValue(R.color.color_000000_alpha_12),
            ResourceUtils.getColorValue(R.color.color_transparent)
    };

    public View topMask, bottomMask;

    @Override
    public void bindViews() {
        super.bindViews();
        topMask = findView(R.id.view_control_mask_top);
        bottomMask = findView(R.id.view_control_mask_bottom);
    }

    @Override
    public void onBindPlayer(FeedItem feed, PlayerHolder context) {
        super.onBindPlayer(feed, context);

        // TOP_BOTTOM starts the tinted color at the top edge and fades downward. The bottom mask
        // uses BOTTOM_TOP, so it fades upward from the bottom edge. New drawables are built on
        // every bind.
        Drawable topMaskDrawable = DrawableFactory.createGradientDrawable(maskColors, 0, GradientDrawable.Orientation.TOP_BOTTOM);
        topMask.setBackground(topMaskDrawable);

        Drawable bottomMaskDrawable = DrawableFactory.createGradientDrawable(maskColors, 0, GradientDrawable.Orientation.BOTTOM_TOP);
        bottomMask.setBackground(bottomMaskDrawable);
    }
}
