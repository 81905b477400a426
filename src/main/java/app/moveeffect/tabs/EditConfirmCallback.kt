/*
 * When the speed sheet appears, the editor state, if set, is told that playback has started.
 */
package app.moveeffect.tabs

import app.sheet.BottomSheetFragment

internal class EditConfirmCallback(private val clickListener: SpeedTabClickListener) : BottomSheetFragment.ShowListener {

    override fun onShow(sheet: BottomSheetFragment) {
        clickListener.callerContext.editorState?.onPlayingChanged(true)
    }
}
