/*
 * Applies play-state events from the listener bus. Start 0 selects the play button and start 1
 * deselects it. Both enable the button, save edit info and report the new state with the model's
 * info to editorState.
 */
package app.moveeffect.tabs

import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.moveeffect.range.IndexRange
import app.core.main.event.bus.Subscriber

class PlayStatusSubscriber(private val playTab: PlayTab,
                           private val callerContext: MoveEditorContext,
                           private val model: MoveEditorState) : Subscriber<IndexRange>() {

    override fun onEvent(event: IndexRange) {
        // Any start value other than 0 or 1 is ignored.
        when (event.start) {
            0 -> {
                playTab.mPlayBtnView.isEnabled = true
                playTab.mPlayBtnView.isSelected = true
                playTab.saveEditInfo()
                callerContext.editorState?.onEditStateChanged(true, model.mPeldaLiaInfo)
            }
            1 -> {
                playTab.mPlayBtnView.isEnabled = true
                playTab.mPlayBtnView.isSelected = false
                playTab.saveEditInfo()
                callerContext.editorState?.onEditStateChanged(false, model.mPeldaLiaInfo)
            }
        }
    }
}
