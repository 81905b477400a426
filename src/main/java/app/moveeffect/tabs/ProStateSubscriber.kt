/*
 * Selects both the pro text and its flag only for FrameIndex index 3; any other index deselects
 * both.
 */
package app.moveeffect.tabs

import app.moveeffect.range.FrameIndex
import app.core.main.event.bus.Subscriber

class ProStateSubscriber(private val proTab: ProTab) : Subscriber<FrameIndex>() {

    override fun onEvent(event: FrameIndex) {
        proTab.mProView.isSelected = event.index == 3
        proTab.mProFlagView.isSelected = event.index == 3
    }
}
