/*
 * Marks the panel's scale button selected only when a posted IntValue equals 3, the value
 * ScalePanel posts on a tap.
 */
package app.edit.background.panel;

import app.edit.background.value.IntValue;
import app.core.main.event.bus.Subscriber;

public class ScaleEventSubscriber extends Subscriber<IntValue> {

    public final ScalePanel panel;

    public ScaleEventSubscriber(final ScalePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(final IntValue event) {
        this.panel.scaleView.setSelected(event.value == 3);
    }
}
