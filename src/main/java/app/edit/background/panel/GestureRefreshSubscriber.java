/*
 * Reacts to each Placeholder posted on the picker bus, such as after an alignment pick, by
 * re-fitting and redrawing the gesture simulate panel.
 */
package app.edit.background.panel;

import app.core.main.event.bus.Subscriber;
import app.edit.background.value.Placeholder;

public class GestureRefreshSubscriber extends Subscriber<Placeholder> {
    public final GestureSimulatePanel panel;

    public GestureRefreshSubscriber(GestureSimulatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(Placeholder event) {
        panel.refreshGestureSimulate();
    }
}
