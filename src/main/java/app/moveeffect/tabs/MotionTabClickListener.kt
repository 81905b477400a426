/*
 * Handles a motion tab tap. It posts FrameIndex(0) and then IndexRange(1), refreshes the step
 * buttons and logs a motion click with the model's move type. It matches MaskTabClickListener
 * apart from the index and the log call.
 */
package app.moveeffect.tabs

import android.view.View
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.moveeffect.log.MoveLog
import app.moveeffect.range.FrameIndex
import app.moveeffect.range.IndexRange

internal class MotionTabClickListener(private val motionTab: MotionTab, private val callerContext: MoveEditorContext, private val model: MoveEditorState) : View.OnClickListener {
    override fun onClick(view: View) {
        callerContext.listenerBus.post(FrameIndex(0))
        callerContext.listenerBus.post(IndexRange(1))
        motionTab.refreshStepEnabled()
        MoveLog.logMotionClick(model.moveType)
    }
}
