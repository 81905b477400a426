/*
 * Re-runs refreshLibraryState on each Placeholder event from the shared bus, keeping the library
 * icon's selected state in step with the chosen music.
 */
package f.j.d.N.seekbar;

import f.j.d.N.seekbar.placeholder.Placeholder;
import app.core.main.event.bus.Subscriber;

public class LibraryRefreshSubscriber extends Subscriber<Placeholder> {

    public final LibrarySection section;

    public LibraryRefreshSubscriber(LibrarySection section){
        this.section = section;
    }

    @Override
    public void onEvent(Placeholder item) {
        this.section.refreshLibraryState();
    }
}
