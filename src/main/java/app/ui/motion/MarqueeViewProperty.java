/*
 * Exposes a MarqueeView's scroll offset as a Float property so an animator can drive it, reading
 * and writing through MarqueeView's static offset accessors. Each set invalidates the view so the
 * new offset is drawn; a null value throws when unboxed.
 */
package app.ui.motion;

import android.util.Property;

import com.dalrario.kwik.detail.widget.MarqueeView;

public final class MarqueeViewProperty extends Property<MarqueeView, Float> {
    public MarqueeViewProperty(Class type, String name) {
        super(type, name);
    }

    @Override // android.util.Property
    public Float get(MarqueeView object) {
        return MarqueeView.getScrollOffset(object);
    }

    @Override // android.util.Property
    public void set(MarqueeView object, Float offset) {
        MarqueeView.setScrollOffset(object, offset.floatValue());
        object.invalidate();
    }
}
