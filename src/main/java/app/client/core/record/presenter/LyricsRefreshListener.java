/*
 * Event bus subscriber that rebuilds the lyrics panel from the current draft on each IndexEvent,
 * ignoring the event's contents, so mode, lyrics, seek position and title follow the model.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.IndexEvent;

public class LyricsRefreshListener extends Subscriber<IndexEvent> {
    public final LyricsPresenter lyricsHost;

    public LyricsRefreshListener(LyricsPresenter lyricsHost) {
        this.lyricsHost = lyricsHost;
    }

    @Override
    public void onEvent(IndexEvent event) {
        lyricsHost.updateLyricsView();
    }
}
