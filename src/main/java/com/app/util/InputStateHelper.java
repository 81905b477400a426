package com.app.util;

/**
 * States of the soft keyboard that KeyboardObserver reports.
 */
public final class InputStateHelper {

    public interface Listener {
        /** The keyboard is hidden. */
        void onEmpty();

        /** The keyboard is shown, {@code length} pixels high. */
        void onNotEmpty(int length);
    }
}
