/*
 * Animation property that exposes a CleanUpView's sweep value as an Integer. get reads the value
 * through CleanUpView's static accessor, and set writes it and invalidates the view so each
 * animated step is redrawn.
 */
package app.common.span;

import android.util.Property;

import com.dalrario.widget.CleanUpView;

public final class CleanUpIntProperty extends Property<CleanUpView, Integer> {
        public CleanUpIntProperty(Class type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(CleanUpView object) {
            return Integer.valueOf(CleanUpView.getSweepValue(object));
        }

        @Override
        public void set(CleanUpView object, Integer value) {
            CleanUpView.setSweepValue(object, value.intValue());
            object.invalidate();
        }
    }
