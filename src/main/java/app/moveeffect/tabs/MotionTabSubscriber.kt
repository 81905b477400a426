/*
 * Selects the motion tab only for FrameIndex index 0; any other index, such as ProClickListener's
 * 3, deselects it.
 */
package app.moveeffect.tabs

import app.moveeffect.range.FrameIndex
import app.core.main.event.bus.Subscriber

class MotionTabSubscriber(private val motionTab: MotionTab) : Subscriber<FrameIndex>() {

    override fun onEvent(event: FrameIndex) {
        motionTab.mMotionTab.isSelected = event.index == 0
    }
}
