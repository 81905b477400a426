package app.peldalia.presenter

import app.peldalia.filter.MoveImageFilterRequestListener
import app.peldalia.presenter.context.PeldaLiaContext
import app.peldalia.presenter.model.PeldaLiaProject

/**
 * Puts the move-effect filter on the preview player: it takes the project's effect points and
 * frame time at once, then follows the tabs' changes through the listener bus.
 */
class FilterPresenter : BaseMovePresenter() {
  lateinit var filterRequestListener: MoveImageFilterRequestListener

  override fun bind(model: PeldaLiaProject, callerContext: PeldaLiaContext) {
    super.bind(model, callerContext)
    filterRequestListener = MoveImageFilterRequestListener(model.mEditorSdkProject)
    callerContext.mPlayer.player.setExternalFilterRequestListenerV2(filterRequestListener)
    MoveEffectSyncTask(this, model).run()
    callerContext.mListenerBus.register(PeldaLiaEventSubscriber(this, model, callerContext))
  }
}
