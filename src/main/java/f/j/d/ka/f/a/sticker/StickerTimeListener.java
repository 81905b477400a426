/*
 * Forwards each player time update to the sticker view after converting it with the panel's
 * toEditorTime, so the view's current time tracks the player.
 */
package f.j.d.ka.f.a.sticker;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class StickerTimeListener extends PlayerController.PlayerEventAdapter {
    public final StickerTimePanel panel;

    public StickerTimeListener(StickerTimePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer previewPlayer, double time) {
        super.onTimeUpdate(previewPlayer, time);
        StickerTimePanel.getStickerView(panel).setCurrentTime(StickerTimePanel.stickerTimeOf(panel, time));
    }
}
