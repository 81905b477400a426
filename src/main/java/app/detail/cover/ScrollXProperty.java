/*
 * An animatable float property that maps a value onto a view's horizontal scroll, truncating it to
 * whole pixels and keeping the vertical scroll at zero.
 */
package app.detail.cover;

import android.util.FloatProperty;
import android.view.View;

public final class ScrollXProperty extends FloatProperty<View> {
    public ScrollXProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(View view, float value) {
        view.scrollTo((int) value, 0);
    }

    @Override
    public Float get(View view) {
        return (float) view.getScrollX();
    }
}
