/*
 * Turns each progress change into a volume fraction of the bar and passes it to the panel's volume
 * listener, but only when it differs from the stored volume.
 */
package f.j.d.N.seekbar;

import android.widget.SeekBar;

import app.util.NumberUtils;

/** Hands the voice volume, as a fraction of the bar, to the panel's volume listener. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VoiceVolumeSection section;

    public SeekBarListener(VoiceVolumeSection section) {
        this.section = section;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar's own progress over its max: 37 of 100 gives 0.37, which NumberUtils.round
        // then rounds with a precision argument of 1.
        float percent = NumberUtils.round(seekBar.getProgress() * 1.0F / (float) seekBar.getMax(), 1);
        if (percent != section.volume) {
            section.volume = percent;
            if (VoiceVolumeSection.stateOf(section).presenter != null) {
                VoiceVolumeSection.stateOf(section).presenter.onVolumeChanged(percent);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
