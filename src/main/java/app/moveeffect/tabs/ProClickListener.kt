/*
 * Pro edit click: stops playback and posts FrameIndex(3) to select the pro tab and deselect the
 * motion tab. It saves edit info and refreshes undo/redo states, then passes the info to
 * editorState.onEditStart.
 */
package app.moveeffect.tabs

import android.view.View
import app.moveeffect.log.MoveLog
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.moveeffect.range.FrameIndex
import app.moveeffect.range.IndexRange

class ProClickListener(private val proTab: ProTab,
                       private val callerContext: MoveEditorContext,
                       private val model: MoveEditorState) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Playback is stopped before pro editing begins.
        callerContext.listenerBus.post(IndexRange(1))
        callerContext.listenerBus.post(FrameIndex(3))
        proTab.saveEditInfo()
        proTab.refreshStepEnabled()
        callerContext.editorState?.onEditStart(model.mPeldaLiaInfo)
        MoveLog.logProEditClick()
    }
}
