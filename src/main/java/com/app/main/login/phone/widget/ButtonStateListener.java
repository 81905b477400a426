/*
 * Reacts to an input becoming empty or not empty. It sets the layout's focused flag through
 * MultiFunctionEditLayout's static helper and queues a redraw, skipping any change that arrives
 * while the layout is detached.
 */
package com.app.main.login.phone.widget;

import com.app.util.InputStateHelper;

import com.dalrario.kwik.login.phone.widget.MultiFunctionEditLayout;

public class ButtonStateListener implements InputStateHelper.Listener {
    public final MultiFunctionEditLayout layout;

    public ButtonStateListener(MultiFunctionEditLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onEmpty() {
        // A detached layout is left untouched, so no flag is set and no redraw is queued for a
        // view that is not on screen.
        if (!MultiFunctionEditLayout.isAttached(layout)) {
            return;
        }
        MultiFunctionEditLayout.setFocused(layout, false);
        // postInvalidate queues the redraw that shows the new flag, and it may be called from a
        // thread other than the UI thread.
        layout.postInvalidate();
    }

    @Override
    public void onNotEmpty(int length) {
        if (!MultiFunctionEditLayout.isAttached(layout)) {
            return;
        }
        // Any non-empty input, whatever its length, sets the flag to true.
        MultiFunctionEditLayout.setFocused(layout, true);
        layout.postInvalidate();
    }
}
