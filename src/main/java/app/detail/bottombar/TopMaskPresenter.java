/*
 * Gives the top mask view a top-to-bottom gradient over topGradientColors. onCreate looks the view
 * up, and bindData, unless hidden, sets a newly built gradient as its background.
 */
package app.detail.bottombar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.card.DetailCardBase;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public class TopMaskPresenter extends BaseDetailPresenter {

    /**
     * Resolved once at class initialization. It lists the same two color resources as the bottom
     * mask, whose gradient runs in the opposite direction.
     */
    public static final int[] topGradientColors = new int[] {
            ResourceUtils.getColorValue(R.color.color_000000_alpha_54),
            ResourceUtils.getColorValue(R.color.color_transparent)};
    public View topMaskView;

    @Override
    public void onCreate() {
        super.onCreate();
        topMaskView = findView(R.id.top_mask_view);
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            Drawable drawable = DrawableFactory.createGradientDrawable(topGradientColors, 0,
                    GradientDrawable.Orientation.TOP_BOTTOM);
            topMaskView.setBackground(drawable);
        }
    }
}
