/*
 * Turns start positions picked in the seek dialog into the stored music clip start and tells the
 * music controller about the change.
 */
package f.j.d.N.seekbar;

import com.dalrario.util.DoubleTimeUnit;

import app.editor.media.player.ClipTimeUtils;
import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.lanvirio.seek.SeekFragment;

public class CropSeekListener implements SeekFragment.SeekListener {

    public final CropSection section;
    public final MediaSelection selection;
    public final EditorState state;

    public CropSeekListener(CropSection section){
        this.section = section;
        this.selection = CropSection.selectionOf(section);
        this.state = CropSection.stateOf(section);
    }

    @Override
    public void onStartTimeChanged(int startTime) {
        applyStartTime(startTime);
    }

    /**
     * The value arrives in milliseconds. It is clamped in seconds to the clip range by
     * ClipTimeUtils.clampToClipRange, then stored back in whole milliseconds. The controller is
     * notified only if one was supplied.
     */
    public final void applyStartTime(int value) {
        double startTime = DoubleTimeUnit.MILLISECONDS.toSeconds((long) value);
        double realStartTime = ClipTimeUtils.clampToClipRange(startTime, CropSection.selectionOf(this.section).project, CropSection.selectionOf(this.section).clip, false, false);
        this.selection.music.mClipInfo.mStartTime = (int) DoubleTimeUnit.SECONDS.toMillis(realStartTime);
        if(this.state.controller != null) {
            this.state.controller.onMusicSelected(this.selection.music);
        }

    }

    /**
     * endTime is not read; a range change is handled exactly like a start change.
     */
    @Override
    public void onRangeChanged(int startTime, int endTime) {
        applyStartTime(startTime);
    }
}
