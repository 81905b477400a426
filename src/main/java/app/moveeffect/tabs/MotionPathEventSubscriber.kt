/*
 * Stores each FrameIndex index as the panel's mode, which MaskPathEventSubscriber reads later, and
 * sets the mask view's drawing mode and visibility to match the chosen tab.
 */
package app.moveeffect.tabs

import android.view.View
import app.core.main.event.bus.Subscriber
import app.moveeffect.range.FrameIndex

internal class MotionPathEventSubscriber(private val panel: MotionMaskPanel) : Subscriber<FrameIndex>() {

    override fun onEvent(event: FrameIndex) {
        panel.mode = event.index
        // 0: motion tab, 1: mask tab, any other tab hides the view
        when(event.index) {
            0 -> {
                // While playing, the motion tab leaves the current visibility alone and only
                // switches the drawing mode.
                if (panel.isPlaying) {
                    panel.motionMaskView.setMode(0)
                } else {
                    panel.motionMaskView.visibility = View.VISIBLE
                    panel.motionMaskView.setMode(0)
                }
            }
            1 -> {
                panel.motionMaskView.visibility = View.VISIBLE
                panel.motionMaskView.setMode(1)
            }
            else -> {
                panel.motionMaskView.visibility = View.GONE
            }
        }
    }
}
