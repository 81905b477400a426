/*
 * Sets the preview fragment's ready flag from each BuildError event: true only when the event
 * value is 0. PreviewFragmentCallback does not resume playback while ready is true.
 */
package app.movie.template.edit;

import app.briledex.build.state.BuildError;
import app.core.main.event.bus.Subscriber;

public class PlaybackStateHandler extends Subscriber<BuildError> {
    public final SelnoTecFragment previewFragment;

    public PlaybackStateHandler(SelnoTecFragment fragment) {
        this.previewFragment = fragment;
    }

    @Override
    public void onEvent(BuildError event) {
        this.previewFragment.ready = event.value == 0;
    }
}
