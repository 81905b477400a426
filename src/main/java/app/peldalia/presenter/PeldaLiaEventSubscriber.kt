/*
 * Applies move-effect bus events to the filter presenter, reading the model's current values at
 * event time.
 */
package app.peldalia.presenter

import app.peldalia.presenter.context.PeldaLiaContext
import app.peldalia.presenter.model.PeldaLiaProject
import move.edit.MoveEffectHelper
import app.moveeffect.range.FlaggedIndex
import app.core.main.event.bus.Subscriber

/**
 * EventBus订阅者
 */
class PeldaLiaEventSubscriber(
  private val presenter: FilterPresenter,
  private val model: PeldaLiaProject,
  private val callerContext: PeldaLiaContext
) : Subscriber<FlaggedIndex>() {
  override fun onEvent(event: FlaggedIndex) {
    // Index 0 resends the move points and 1 the frame time; 2 turns the effect on or off by
    // event.reverse, playing when on and pausing when off. Any other index is ignored.
    when (event.index) {
      0 ->
        presenter.filterRequestListener
          .updateMovePoints(
            MoveEffectHelper.toNativePoints(model.mPeldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints)
          )
      1 ->
        presenter.filterRequestListener.updateFrameTime(model.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime)
      2 -> {
        presenter.filterRequestListener.enabled = event.reverse
        if (event.reverse) callerContext.mPlayer.play()
        else callerContext.mPlayer.pausePlayer()
      }
    }
  }
}
