/*
 * Play button click handler, bound through ClickBinder. It does not toggle the button itself; it
 * posts an IndexRange event and logs stop or play.
 */
package app.moveeffect.tabs

import app.moveeffect.log.MoveLog
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.moveeffect.range.IndexRange
import io.reactivex.functions.Consumer

class PlayClickConsumer<T>(private val playTab: PlayTab,
                           private val callerContext: MoveEditorContext,
                           private val model: MoveEditorState) : Consumer<Any> {
    override fun accept(t: Any?) {
        // Example: a selected button gives 1, and PlayStatusSubscriber deselects it; an unselected
        // button gives 0, and it becomes selected.
        val playOld = if (playTab.mPlayBtnView.isSelected) 1 else 0
        callerContext.listenerBus.post(IndexRange(playOld))
        if(playOld == 1){
            MoveLog.logStopClick(model.moveType)
        } else {
            MoveLog.logPlayClick(model.moveType)
        }
    }
}
