/*
 * Feeds player time into the open seek dialog so its progress marker tracks playback.
 */
package f.j.d.N.seekbar;

import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import app.lanvirio.seek.SeekFragment;

public class CropTimeListener extends PlayerController.PlayerEventAdapter {

    public final CropSection section;
    public final SeekFragment seekFragment;

    public CropTimeListener(CropSection section, SeekFragment seekFragment){
        this.section = section;
        this.seekFragment = seekFragment;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double timestamp) {
        super.onTimeUpdate(player, timestamp);
        // Skips updates once the section is destroyed. Progress is the absolute music start plus
        // the player timestamp, both in milliseconds. For example, if toAbsoluteTime gives 2.0 s
        // and the player reports 1.5 s, progress is 2000 + 1500 = 3500.
        if(!this.section.isDestroyed()){
            double second = ClipTimeUtils.toAbsoluteTime(DoubleTimeUnit.MILLISECONDS.toSeconds((long)CropSection.selectionOf(this.section).music.mClipInfo.mStartTime), CropSection.selectionOf(this.section).clip);
            this.seekFragment.updateProgress((int)(DoubleTimeUnit.SECONDS.toMillis(second) + DoubleTimeUnit.SECONDS.toMillis(timestamp)));
        }
    }
}
