package app.move.speed

import android.view.ViewTreeObserver
import app.util.ViewUtils

class GlobalLayoutListener(private val fragment: MoveSpeedFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Only the first offset is kept, and the label positioning reads it.
        fragment.progress = ViewUtils.getThumbOffsets(fragment.seekBar)[0]
    }
}
