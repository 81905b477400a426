/*
 * Gives the video crop page's bottom bar a vertical gradient background each time data is bound.
 * The gradient runs from transparent at the top to the color_000000_alpha_24 resource color at the
 * bottom. The bar view is looked up in initViews, so initViews must run before bindData.
 */
package app.crop.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.talrolia.R;

import app.common.ResourceUtils;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import pick.model.EditProjectItem;
import app.crop.model.ActivityHolder;

public class BottomBarPresenter extends BasePresenter<EditProjectItem, ActivityHolder> {

    public View bottomBar;

    @Override
    public void initViews() {
        super.initViews();
        bottomBar = findView(R.id.bottom_bar_layout);
    }

    @Override
    public void bindData(EditProjectItem data, ActivityHolder arg) {
        super.bindData(data, arg);

        // Colors are listed top to bottom to match the TOP_BOTTOM orientation below.
        int[] colors = new int[] {
                Color.TRANSPARENT,
                ResourceUtils.getColorValue(R.color.color_000000_alpha_24)
        };

        bottomBar.setBackgroundDrawable(DrawableFactory.createGradientDrawable(colors, 0,
                GradientDrawable.Orientation.TOP_BOTTOM));
    }
}
