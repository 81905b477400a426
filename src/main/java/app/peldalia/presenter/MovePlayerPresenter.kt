/*
 * Binds the preview view to the shared player. bind registers a PlayerFragmentCallback that
 * detaches and reattaches the player on fragment pause and resume, sizes the view from the
 * project, then attaches the player and resumes the view. mPlayerView is found in onInitView and
 * must exist before bind.
 */
package app.peldalia.presenter

import app.peldalia.presenter.context.PeldaLiaContext
import app.peldalia.presenter.model.PeldaLiaProject
import app.export.report.PeldaLiaHelper
import app.util.DensityUtils
import com.dalrario.kwik.peldalia.R
import com.kwai.video.editorsdk2.PreviewTextureView

/**
 * 播放器Presenter
 *
 * 播放区域，将player绑定到视图并恢复预览
 */
class MovePlayerPresenter : BaseMovePresenter() {
  internal lateinit var mPlayerView: PreviewTextureView

  override fun onInitView() {
    super.onInitView()
    mPlayerView = findViewById(R.id.player_view)
  }

  override fun bind(model: PeldaLiaProject, callerContext: PeldaLiaContext) {
    super.bind(model, callerContext)
    registerLifecycleCallback(callerContext)

    // 修改播放预览尺寸
    updatePlayerLayout(model)
    mPlayerView.setPreviewPlayer(callerContext.mPlayer.player)
    mPlayerView.onResume()
  }

  private fun registerLifecycleCallback(callerContext: PeldaLiaContext) {
    addFragmentCallback(PlayerFragmentCallback(this, callerContext))
  }

  private fun updatePlayerLayout(model: PeldaLiaProject) {
    // computePreviewSize returns a width and height pair for the fixed 152dp player height, and
    // the view is then shifted up by half that height.
    PeldaLiaHelper.computePreviewSize(model.mEditorSdkProject, playerHeight).run {
      mPlayerView.layoutParams.let {
        it.width = first
        it.height = second

        mPlayerView.translationY = -(playerHeight / 2).toFloat()
      }
    }
  }

  companion object {
    private val playerHeight = DensityUtils.dpToPx(152f)
  }
}
