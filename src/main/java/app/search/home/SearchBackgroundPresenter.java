/*
 * Paints the search home root view with a top-to-bottom gradient, from the color_ffffff resource
 * at the top to color_ecedef at the bottom. The drawable is built once in onCreate.
 */
package app.search.home;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.search.R;

import app.common.ResourceUtils;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class SearchBackgroundPresenter extends BasePresenter<SectionArgs, SectionData> {

    @Override
    public void onCreate() {
        super.onCreate();
        View rootView = findView(R.id.search_home_root_view);
        int startColor = ResourceUtils.getColorValue(R.color.color_ffffff);
        int endColor = ResourceUtils.getColorValue(R.color.color_ecedef);
        rootView.setBackgroundDrawable(DrawableFactory.createGradientDrawable(new int[]{startColor, endColor}, 0, GradientDrawable.Orientation.TOP_BOTTOM));
    }
}
