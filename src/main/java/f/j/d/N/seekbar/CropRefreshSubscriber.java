/*
 * Re-runs the crop section's refreshCutState whenever a Placeholder event arrives on the shared
 * bus, so the cut controls follow music changes.
 */
package f.j.d.N.seekbar;

import f.j.d.N.seekbar.placeholder.Placeholder;
import app.core.main.event.bus.Subscriber;

public class CropRefreshSubscriber extends Subscriber<Placeholder> {

    public final CropSection section;

    public CropRefreshSubscriber(CropSection section){
        this.section = section;
    }

    @Override
    public void onEvent(Placeholder item) {
        this.section.refreshCutState();
    }
}
