/*
 * Converts each progress change to a duration with progressToTime, stores it on the fragment and
 * reports it through onSeeking. It then updates the label text and centres the label over the
 * thumb from the stored offset.
 */
package app.move.speed

import android.widget.SeekBar

class SpeedSeekBarListener(private val fragment: MoveSpeedFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.duration = fragment.progressToTime(progress)
        fragment.listener?.onSeeking(fragment.progressToTime(progress))
        // Integer division: progress 537 shows as 53, so the label runs from 0 to 100.
        fragment.speedText.text = (progress / 10).toString()
        val thumb = fragment.seekBar.thumb
        val bounds = thumb.bounds
        val x = bounds.left + (bounds.right - bounds.left) / 2
        fragment.speedText.x = (fragment.progress + x - fragment.speedText.width / 2).toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}
