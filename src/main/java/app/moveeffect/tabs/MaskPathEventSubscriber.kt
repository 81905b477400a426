/*
 * Shows or hides the motion mask view from IndexRange events, but only while the panel's mode is 0
 * or 1. A start of 0 hides the view, a start of 1 shows it only when count is 1, and any other
 * start does nothing.
 */
package app.moveeffect.tabs

import android.view.View
import app.core.main.event.bus.Subscriber
import app.moveeffect.range.IndexRange

internal class MaskPathEventSubscriber(private val panel: MotionMaskPanel) : Subscriber<IndexRange>() {

    override fun onEvent(event: IndexRange) {
        if (panel.mode != 0
            && panel.mode != 1) {
            return
        }

        when(event.start) {
            0 -> {
                panel.motionMaskView.visibility = View.GONE
            }
            1 -> {
                if (event.count == 1) {
                    panel.motionMaskView.visibility = View.VISIBLE
                }
            }
            else -> {
                return
            }
        }
    }
}
