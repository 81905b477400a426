/*
 * Runnable that pushes the project's saved move-effect points and frame time to the filter
 * presenter's request listener and enables it; with no saved points it changes nothing.
 */
package app.peldalia.presenter

import app.peldalia.presenter.model.PeldaLiaProject
import move.edit.MoveEffectHelper

/**
 * 初始化移动配置任务
 */
class MoveEffectSyncTask(
  private val presenter: FilterPresenter,
  private val model: PeldaLiaProject
) : Runnable {
  override fun run() {
    val editInfo = model.mPeldaLiaInfo

    editInfo.mMoveEffectInfo.run {
      if (mMoveEffectPoints.size > 0) {
        presenter.filterRequestListener.updateMovePoints(
          MoveEffectHelper.toNativePoints(mMoveEffectPoints)
        )
        presenter.filterRequestListener.updateFrameTime(mMoveFrameTime)
        presenter.filterRequestListener.enabled = true
      }
    }
  }
}
