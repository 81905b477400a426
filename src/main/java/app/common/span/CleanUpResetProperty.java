/*
 * Property used only for its side effect: get always reports 0, and set ignores the value, calls
 * CleanUpView.resetDrawing and invalidates, so every animated frame resets the view's drawing.
 */
package app.common.span;

import android.util.Property;

import com.dalrario.widget.CleanUpView;

public final class CleanUpResetProperty extends Property<CleanUpView, Float> {
        public CleanUpResetProperty(Class type, String name) {
            super(type, name);
        }

        @Override
        public Float get(CleanUpView object) {
            return Float.valueOf(0.0f);
        }

        @Override
        public void set(CleanUpView object, Float value) {
            CleanUpView.resetDrawing(object);
            object.invalidate();
        }
    }
