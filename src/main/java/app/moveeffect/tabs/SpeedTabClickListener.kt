/*
 * Opens the speed sheet when the speed tab is tapped, unless the step manager refuses speed edits,
 * in which case an error toast is shown. Before opening, it selects tab 2 through FrameIndex,
 * which also hides the mask view. The current frame time is passed to the sheet as its duration
 * and kept as the value to restore on cancel.
 */
package app.moveeffect.tabs

import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.move.speed.MoveSpeedFragment
import app.moveeffect.log.MoveLog
import app.moveeffect.range.FrameIndex
import app.moveeffect.range.IndexRange
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.functions.Consumer

/**
 * model and callerContext are public so that the three sheet callbacks can reach them through this
 * listener.
 */
internal class SpeedTabClickListener(val tabView: SpeedTabView, val model: MoveEditorState, val callerContext: MoveEditorContext) : Consumer<Any?> {

    override fun accept(any: Any?) {
        if (!model.stepManager.canEditSpeed()) {
            ToastUtil.error(R.string.move_image_speed_edit_limit)
            return
        }
        // IndexRange(1) is posted only while the play button is enabled, and it is posted before
        // FrameIndex(2) changes the panel's mode.
        if (tabView.mPlayBtnView.isEnabled) {
            callerContext.listenerBus.post(IndexRange(1))
        }
        callerContext.listenerBus.post(FrameIndex(2))
        val frameTime = model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime
        val builder = MoveSpeedFragment.Builder()
        builder.setListener(SpeedEditCallback(this, frameTime))
        builder.setDuration(model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime)
        builder.setEnabled(tabView.mPlayBtnView.isEnabled)
        val fragment = builder.build()
        fragment.addShowListener(EditConfirmCallback(this))
        fragment.addHideListener(EditCancelCallback(this))
        fragment.setCancelOnOutsideTouch(false)
        fragment.showIn(callerContext.activity)
        MoveLog.logSpeedClick(model.moveType)
    }
}
