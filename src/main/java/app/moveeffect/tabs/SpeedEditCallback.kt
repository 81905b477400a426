/*
 * Reacts to the speed sheet. Seeking previews a frame time. Confirm records a SpeedEditStep from
 * the time held when the sheet opened and stores the new time. Cancel restores that original time.
 * Pause and play post IndexRange events.
 */
package app.moveeffect.tabs

import app.move.speed.MoveSpeedFragment
import app.moveeffect.range.IndexRange
import com.dalrario.kwik.moveeffect.presenter.model.step.SpeedEditStep

internal class SpeedEditCallback(private val clickListener: SpeedTabClickListener, private val originalFrameTime: Long) : MoveSpeedFragment.SpeedListener {

    override fun onSeeking(frameTime: Long) {
        clickListener.callerContext.editorState?.onFrameTimeChanged(frameTime)
    }

    override fun onConfirm(frameTime: Long) {
        clickListener.model.stepManager.pushStep(SpeedEditStep(originalFrameTime, frameTime))
        clickListener.model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime = frameTime
    }

    override fun onCancel() {
        clickListener.callerContext.editorState?.onFrameTimeChanged(originalFrameTime)
    }

    override fun onPause() {
        clickListener.callerContext.listenerBus.post(IndexRange(1, 0))
    }

    override fun onPlay() {
        clickListener.callerContext.listenerBus.post(IndexRange(0, 0))
    }
}
