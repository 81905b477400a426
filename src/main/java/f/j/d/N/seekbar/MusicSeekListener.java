/*
 * Turns music seek bar moves into volume previews.
 */
package f.j.d.N.seekbar;

import android.widget.SeekBar;

import app.util.NumberUtils;

public class MusicSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MusicVolumeSection section;

    public MusicSeekListener(MusicVolumeSection section){
        this.section = section;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar as a fraction of its max and rounds it; with max 1000, progress 500 gives
        // 0.5. The presenter is called only when the rounded value differs from the section's
        // musicVolume. Moves that round to the stored value are dropped, and the presenter may be
        // null.
        float percent = NumberUtils.round(seekBar.getProgress() * 1.0F / (float) seekBar.getMax(), 1);
        if(percent != this.section.musicVolume) {
            this.section.musicVolume = percent;
            if(MusicVolumeSection.stateOf(this.section).presenter != null) {
                MusicVolumeSection.stateOf(this.section).presenter.onVolumePreview(percent);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
