/*
 * Redo handler: takes the next step from the step manager and reapplies it by type, covering
 * motion path, mask path or speed. It then shows a toast, refreshes the button states, saves edit
 * info and notifies editorState.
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

class NextClickListener(private val nextTab: NextTab,
                        private val callerContext: MoveEditorContext,
                        private val model: MoveEditorState) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The button is disabled when refreshStepEnabled found nothing to redo, so such clicks are
        // ignored.
        if(!nextTab.mRecoverTab.isEnabled) {
            return
        }
        // Posted first so PlayStatusSubscriber deselects play and saves before the step changes
        // anything.
        callerContext.listenerBus.post(IndexRange(1))
        // If redo returns null, no branch matches and no toast shows, but states are still
        // refreshed and saved.
        val stepEdit = model.stepManager.redo()
        when (stepEdit) {
            is MotionEditStep -> {
                nextTab.motionMaskView.redoMotion()
                Log.d(BaseTabView.TAG, "recover MotionPath ...")
            }
            is MaskEditStep -> {
                nextTab.motionMaskView.redoMask()
                Log.d(BaseTabView.TAG, "recover MaskPath ...")
            }
            is SpeedEditStep -> {
                // Redo restores mFrameTime, the speed after the edit; undo uses mPreFrameTime
                // instead.
                model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime = stepEdit.mFrameTime
                callerContext.editorState?.onFrameTimeChanged(stepEdit.mFrameTime)
                Log.d(BaseTabView.TAG, "recover Speed ...")
            }
        }
        if (stepEdit != null) {
            ToastUtil.normal(MoveEffectHelper.getStepDescription(true, stepEdit))
        }
        nextTab.refreshStepEnabled()
        // Runs after redo so the saved undo/redo stacks include this move.
        nextTab.saveEditInfo()
        callerContext.editorState?.onEditInfoChanged(model.mPeldaLiaInfo)
        MoveLog.logForwardClick(model.moveType)
    }
}
