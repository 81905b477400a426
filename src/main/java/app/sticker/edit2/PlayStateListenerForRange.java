/*
 * A player listener that clears RangeSeekBarPanel's highlighted range when playback starts.
 */
package app.sticker.edit2;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PlayStateListenerForRange extends PlayerController.PlayerEventAdapter {
    public final RangeSeekBarPanel outer;

    public PlayStateListenerForRange(RangeSeekBarPanel rangeSeekBarPanel) {
        this.outer = rangeSeekBarPanel;
    }

    @Override
    public void onPlay(PreviewPlayer player) {
        super.onPlay(player);
        // Passing null deselects the current range and leaves none active.
        RangeSeekBarPanel.selectRange(outer, null);
    }
}
