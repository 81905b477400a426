/*
 * Listens on the shared picker bus and marks the panel's align button selected only when a posted
 * IntValue equals 2, clearing it for any other value.
 */
package app.edit.background.panel;

import app.edit.background.value.IntValue;
import app.core.main.event.bus.Subscriber;

public class AlignEventSubscriber extends Subscriber<IntValue> {

    public final AlignPanel panel;

    public AlignEventSubscriber(final AlignPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(final IntValue event) {
        this.panel.alignView.setSelected(event.value == 2);
    }
}
