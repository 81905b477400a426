/*
 * Calls refreshNoneState on each Placeholder event from the shared bus, keeping the no-music
 * button selected exactly while no music is chosen.
 */
package f.j.d.N.seekbar;

import f.j.d.N.seekbar.placeholder.Placeholder;
import app.core.main.event.bus.Subscriber;

public class NoneSubscriber extends Subscriber<Placeholder> {

    public final NoneSection section;

    public NoneSubscriber(NoneSection section){
        this.section = section;
    }

    @Override
    public void onEvent(Placeholder item) {
        this.section.refreshNoneState();
    }
}
