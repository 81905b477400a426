/*
 * Recording listener that adapts the lyrics panel as recording progresses; each override calls the
 * adapter's method first. In handleStep, type 3 music with lyrics switches to mode 1, and any
 * music with lyrics hides the switcher while the stored visibility is reapplied with force.
 * handleFrame shows the switcher again when there are lyrics. onFinish returns type 3 music with
 * lyrics to mode 0, the same mode updateLyricsView chooses for it.
 */
package app.client.core.record.presenter;

import android.view.View;

import f.j.d.da.c.GuardedProgressAdapter;
import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.ProjectUtils;
import app.util.ViewUtils;
import camera.proto.MediaFileInfo;

public class LyricsRecordListener extends GuardedProgressAdapter {

    public final LyricsPresenter lyricsHost;

    public LyricsRecordListener(LyricsPresenter lyricsHost, RecordPanelBase host) {
        super(host);
        this.lyricsHost = lyricsHost;
    }

    @Override
    public void handleFrame(int index, MediaFileInfo mediaFileInfo, boolean isLast) {
        super.handleFrame(index, mediaFileInfo, isLast);

        if (ProjectUtils.hasLyrics((Draft2) lyricsHost.getModel())) {
            ViewUtils.setVisibility(lyricsHost.switcherButton, View.VISIBLE, true);
        }
    }

    @Override
    public void handleStep(int index) {
        super.handleStep(index);

        if (ProjectUtils.hasLyrics((Draft2) lyricsHost.getModel())
                && ProjectUtils.hasMusicOfType((Draft2) lyricsHost.getModel(), 3)) {
            lyricsHost.setLyricsMode(1);
        }

        if (ProjectUtils.hasLyrics((Draft2) lyricsHost.getModel())) {
            // The switcher stays invisible during the step so the preference can't be toggled
            // mid-recording, while the lyrics themselves follow the stored preference.
            ViewUtils.setVisibility(lyricsHost.switcherButton, View.INVISIBLE, true);
            lyricsHost.setLyricsVisible(true);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (ProjectUtils.hasMusicOfType((Draft2) lyricsHost.getModel(), 3)
                && ProjectUtils.hasLyrics((Draft2) lyricsHost.getModel())) {
            lyricsHost.setLyricsMode(0);
        }
    }
}
