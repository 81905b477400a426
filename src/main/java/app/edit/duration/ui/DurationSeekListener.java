/*
 * Connects the seek bar to DurationFragment. Any progress change, from the user or from code, only
 * updates the shown duration. On release the value is rounded to one decimal, committed with
 * setDuration, and the bar is moved to that rounded value's position.
 */
package app.edit.duration.ui;

import android.widget.SeekBar;

import app.util.NumberUtils;

public class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final DurationFragment fragment;

    public DurationSeekListener(DurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        float duration = fragment.toDuration(seekBar.getProgress());

        fragment.showDuration(duration);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        float duration = NumberUtils.round(fragment.toDuration(seekBar.getProgress()), 1);

        fragment.setDuration(duration);

        fragment.showDuration(duration);

        // Moves the thumb to the committed value, which fires onProgressChanged again and redraws
        // the text from the new position.
        fragment.seekBar.setProgress(fragment.toProgress(duration));
    }
}
