/*
 * Animation property that exposes a CleanUpView's progress value as a Float. get reads the value
 * through CleanUpView's static accessor, and set writes it and invalidates the view so each
 * animated step is redrawn.
 */
package app.common.span;

import android.util.Property;

import com.dalrario.widget.CleanUpView;

public final class CleanUpFloatProperty extends Property<CleanUpView, Float> {
        public CleanUpFloatProperty(Class type, String name) {
            super(type, name);
        }

        @Override
        public Float get(CleanUpView object) {
            return Float.valueOf(CleanUpView.getProgressValue(object));
        }

        @Override
        public void set(CleanUpView object, Float value) {
            CleanUpView.setProgressValue(object, value.floatValue());
            object.invalidate();
        }
    }
