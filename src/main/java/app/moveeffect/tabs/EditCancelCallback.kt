/*
 * When the speed sheet hides, playback is reported as stopped and FrameIndex(0) is posted, which
 * puts the tabs back on the motion tab.
 */
package app.moveeffect.tabs

import app.moveeffect.range.FrameIndex
import app.sheet.BottomSheetFragment

internal class EditCancelCallback(private val clickListener: SpeedTabClickListener) : BottomSheetFragment.HideListener {

    override fun onHide(sheet: BottomSheetFragment) {
        clickListener.callerContext.editorState?.onPlayingChanged(false)
        clickListener.callerContext.listenerBus.post(FrameIndex(0))
    }
}
