/*
 * ViewSwitcher factory that builds each hint TextView with 13 dp text in the color_000000_alpha_20
 * color, using the layout's Context. The switcher calls makeView for each child it needs, so every
 * hint view shares this style.
 */
package f.j.d.fa.widget;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalrario.kwik.search.R;
import com.dalrario.kwik.search.widget.SearchLayout;

import app.common.ResourceUtils;

public class SearchTextFactory implements ViewSwitcher.ViewFactory {
    public final SearchLayout searchLayout;

    public SearchTextFactory(SearchLayout layout) {
        this.searchLayout = layout;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(searchLayout.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        textView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_20));
        return textView;
    }
}
