package app.move.speed

import android.view.ViewTreeObserver
import app.util.ViewUtils

class GlobalLayoutListener(private val fragment: MoveSpeedFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Only the first offset is kept, and the label positioning reads it; the label is placed
        // again, as it was first placed before the seek bar had its size.
        fragment.progress = ViewUtils.getThumbOffsets(fragment.seekBar)[0]
        fragment.speedText.x = (fragment.progress + fragment.seekBar.thumb.bounds.centerX() - fragment.speedText.width / 2).toFloat()
    }
}
