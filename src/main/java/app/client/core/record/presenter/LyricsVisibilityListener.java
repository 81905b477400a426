/*
 * Applies a VisibilityEvent's visibility to the lyrics panel, but only when the draft has lyrics.
 * The switcher button always follows the event. The title and lyrics follow it only while the
 * switcher is selected, which setLyricsVisible sets from the display-lyrics preference, so lyrics
 * the user turned off stay hidden when the panel is shown again.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.core.main.record.helper.ProjectUtils;
import app.util.ViewUtils;

public class LyricsVisibilityListener extends Subscriber<VisibilityEvent> {
    public final LyricsPresenter lyricsHost;

    public LyricsVisibilityListener(LyricsPresenter lyricsHost) {
        this.lyricsHost = lyricsHost;
    }

    @Override
    public void onEvent(VisibilityEvent event) {
        if (!ProjectUtils.hasLyrics((Draft2) lyricsHost.getModel())) {
            return;
        }

        ViewUtils.setVisibility(lyricsHost.switcherButton, event.visibility, true);
        if (lyricsHost.switcherButton.isSelected()) {
            ViewUtils.setVisibility(lyricsHost.titleView, event.visibility, true);
            ViewUtils.setVisibility(lyricsHost.lyricsView, event.visibility, true);
        }
    }
}
