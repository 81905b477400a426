/*
 * Calls refreshMusicSeek on each Placeholder event from the shared bus, so the music volume bar
 * follows the selected music and volume.
 */
package f.j.d.N.seekbar;

import f.j.d.N.seekbar.placeholder.Placeholder;
import app.core.main.event.bus.Subscriber;

public class MusicSeekSubscriber extends Subscriber<Placeholder> {

    public final MusicVolumeSection section;

    public MusicSeekSubscriber(MusicVolumeSection section){
        this.section = section;
    }

    @Override
    public void onEvent(Placeholder item) {
        this.section.refreshMusicSeek();
    }
}
