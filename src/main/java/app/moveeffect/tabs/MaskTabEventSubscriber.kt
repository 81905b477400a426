/*
 * Keeps the mask tab selected exactly when a FrameIndex event carries index 1, and clears it for
 * any other index.
 */
package app.moveeffect.tabs

import app.core.main.event.bus.Subscriber
import app.moveeffect.range.FrameIndex

internal class MaskTabEventSubscriber(private val tabView: MaskTabView) : Subscriber<FrameIndex>() {

    override fun onEvent(event: FrameIndex) {
        tabView.mMaskTab.isSelected = event.index == 1
    }
}
