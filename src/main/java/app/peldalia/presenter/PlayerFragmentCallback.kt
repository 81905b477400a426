/*
 * These callbacks fire for every fragment of the manager they are registered with, since f is
 * never checked.
 */
package app.peldalia.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.peldalia.presenter.context.PeldaLiaContext

/**
 * 播放视图Fragment回调接口实现，暂停时解绑播放器，恢复时重新绑定，在销毁时释放播放器视图资源。
 */
class PlayerFragmentCallback(
  private val presenter: MovePlayerPresenter,
  private val callerContext: PeldaLiaContext
) : FragmentManager.FragmentLifecycleCallbacks() {

  override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
    super.onFragmentPaused(fm, f)
    presenter.mPlayerView.onPause()
    presenter.mPlayerView.setPreviewPlayer(null)
  }

  override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
    super.onFragmentResumed(fm, f)
    // Reattaches only when a pause cleared the player, so a resume without a prior pause keeps the
    // current one; onResume runs in both cases.
    if (presenter.mPlayerView.player == null) {
      presenter.mPlayerView.setPreviewPlayer(callerContext.mPlayer.player)
    }
    presenter.mPlayerView.onResume()
  }

  override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
    super.onFragmentDestroyed(fm, f)
    presenter.mPlayerView.release()
  }
}
