package app.chat.holder;

import android.view.View;

/**
 * A layout change of the list (the keyboard opening, a new message) dismisses the bubble popup.
 */
public class Clock implements View.OnLayoutChangeListener {
    public final MessageActionHolder owner;

    public Clock(MessageActionHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MessageActionHolder.dismissPopup(owner);
    }
}
