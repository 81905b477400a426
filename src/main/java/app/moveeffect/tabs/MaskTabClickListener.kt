/*
 * Handles a mask tab tap. It switches to tab 1 through FrameIndex, posts IndexRange(1), refreshes
 * the step buttons and logs a freeze click with the model's move type.
 */
package app.moveeffect.tabs

import android.view.View
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.moveeffect.log.MoveLog
import app.moveeffect.range.FrameIndex
import app.moveeffect.range.IndexRange

internal class MaskTabClickListener(private val maskTabView: MaskTabView, private val callerContext: MoveEditorContext, private val model: MoveEditorState) : View.OnClickListener {

    override fun onClick(view: View) {
        // This is posted ahead of IndexRange(1), which MaskPathEventSubscriber ignores unless the
        // panel's mode is 0 or 1.
        callerContext.listenerBus.post(FrameIndex(1))
        callerContext.listenerBus.post(IndexRange(1))
        maskTabView.refreshStepEnabled()
        MoveLog.logFreezeClick(model.moveType)
    }
}
