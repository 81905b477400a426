/*
 * Marks the speed tab selected exactly when a FrameIndex event carries index 2, which
 * SpeedTabClickListener posts before opening the sheet.
 */
package app.moveeffect.tabs

import app.core.main.event.bus.Subscriber
import app.moveeffect.range.FrameIndex

internal class SpeedTabEventSubscriber(private val tabView: SpeedTabView) : Subscriber<FrameIndex>() {

    override fun onEvent(event: FrameIndex) {
        tabView.mSpeedTab.isSelected = event.index == 2
    }
}
