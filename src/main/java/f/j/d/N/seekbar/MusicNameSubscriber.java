/*
 * Calls refreshMusicName on each Placeholder event from the shared bus, so the music label's
 * enabled state follows the selection.
 */
package f.j.d.N.seekbar;

import f.j.d.N.seekbar.placeholder.Placeholder;
import app.core.main.event.bus.Subscriber;

public class MusicNameSubscriber extends Subscriber<Placeholder> {

    public final MusicNameSection section;

    public MusicNameSubscriber(MusicNameSection section){
        this.section = section;
    }

    @Override
    public void onEvent(Placeholder item) {
        this.section.refreshMusicName();
    }
}
