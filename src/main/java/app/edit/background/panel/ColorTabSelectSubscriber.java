/*
 * Highlights the color tab button when a tab event carries value 1, and clears it for any other
 * value posted on the picker bus.
 */
package app.edit.background.panel;

import app.core.main.event.bus.Subscriber;
import app.edit.background.value.IntValue;

public class ColorTabSelectSubscriber extends Subscriber<IntValue> {
    public final ColorPanel panel;

    public ColorTabSelectSubscriber(ColorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(IntValue event) {
        panel.colorView.setSelected(event.value == 1);
    }
}
