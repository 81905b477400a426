/*
 * Marks the panel's ratio button selected only when a posted IntValue equals 0, the value
 * RatioPanel posts on a tap.
 */
package app.edit.background.panel;

import app.edit.background.value.IntValue;
import app.core.main.event.bus.Subscriber;

public class RatioEventSubscriber extends Subscriber<IntValue> {

    public final RatioPanel panel;


    public RatioEventSubscriber(final RatioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(final IntValue event) {
        this.panel.ratioView.setSelected(event.value == 0);
    }

}
