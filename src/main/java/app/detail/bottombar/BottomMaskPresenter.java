/*
 * Gives the bottom mask view a bottom-to-top gradient over gradientColors. onCreate looks the view
 * up, and bindData, unless the presenter is hidden, sets a newly built gradient as its background.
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

public class BottomMaskPresenter extends BaseDetailPresenter {

    /**
     * Resolved once, when the class is initialized, so color values read after that point never
     * change for this array.
     */
    public static final int[] gradientColors = new int[] {
            ResourceUtils.getColorValue(R.color.color_000000_alpha_54),
            ResourceUtils.getColorValue(R.color.color_transparent)};
    public View bottomMaskView;

    @Override
    public void onCreate() {
        super.onCreate();
        bottomMaskView = findView(R.id.bottom_mask_view);
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            // A new drawable is built on every bind, so no drawable instance is shared between
            // binds.
            Drawable drawable = DrawableFactory.createGradientDrawable(gradientColors, 0,
                    GradientDrawable.Orientation.BOTTOM_TOP);
            bottomMaskView.setBackground(drawable);
        }
    }
}
