/*
 * Undo handler: pops the last step from the step manager and reverts it by type, covering motion
 * path, mask path or speed. It then shows a toast, refreshes the button states, saves edit info
 * and notifies editorState.
 */
package app.moveeffect.tabs

import android.util.Log
import android.view.View
import move.edit.MoveEffectHelper
import app.moveeffect.log.MoveLog
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.moveeffect.range.IndexRange
import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep
import com.dalrario.kwik.moveeffect.presenter.model.step.SpeedEditStep
import com.dalrario.kwik.util.ToastUtil

class PreviousClickListener(private val previousTab: PreviousTab,
                            private val callerContext: MoveEditorContext,
                            private val model: MoveEditorState) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The button is disabled when refreshStepEnabled found nothing to undo, so such clicks are
        // ignored.
        if(!previousTab.mPreStepTab.isEnabled) {
            return
        }
        // Posted first so PlayStatusSubscriber stops playback and saves before the step is
        // reverted.
        callerContext.listenerBus.post(IndexRange(1))
        // If undo returns null, no branch matches and no toast shows, but refresh and save still
        // run.
        val stepEdit = model.stepManager.undo()
        when (stepEdit) {
            is MotionEditStep -> {
                previousTab.motionMaskView.undoMotion()
                Log.d(BaseTabView.TAG, "reduce MotionPath ...")
            }
            is MaskEditStep -> {
                previousTab.motionMaskView.undoMask()
                Log.d(BaseTabView.TAG, "reduce MaskPath ...")
            }
            is SpeedEditStep -> {
                // Undo puts back mPreFrameTime, the speed before the edit, and tells editorState
                // about it.
                model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime = stepEdit.mPreFrameTime
                callerContext.editorState?.onFrameTimeChanged(stepEdit.mPreFrameTime)
                Log.d(BaseTabView.TAG, "reduce Speed ...")
            }
        }
        if (stepEdit != null) {
            ToastUtil.normal(MoveEffectHelper.getStepDescription(false, stepEdit))
        }
        previousTab.refreshStepEnabled()
        // Runs after undo so the saved stacks reflect the step just moved to redo.
        previousTab.saveEditInfo()
        callerContext.editorState?.onEditInfoChanged(model.mPeldaLiaInfo)
        MoveLog.logBackwardClick(model.moveType)
    }
}
