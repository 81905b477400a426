/*
 * Keeps playback state across fragment pause and resume and releases the player on stop;
 * wasPlaying links the pause and resume callbacks.
 */
package app.peldalia.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.peldalia.presenter.context.PeldaLiaContext

/**
 * Fragment回调。在重叠的Fragment 被选中或者重新回到Activity是时回复播放；被隐藏或者Acitivty退到后台时停止播放，并标记状态。
 */
class PlayerLifecycleCallback(private val callerContext: PeldaLiaContext) :
  FragmentManager.FragmentLifecycleCallbacks() {
  /**
   * 自身被重叠，父Activity转向后台时，记录播放器的播放状态。
   */
  private var wasPlaying = true

  override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
    super.onFragmentPaused(fm, f)
    // Skipped once the player is released, which leaves wasPlaying at its earlier value.
    if (!callerContext.mPlayer.isReleased()) {
      wasPlaying = callerContext.mPlayer.isPlaying()
      callerContext.mPlayer.pausePlayer()
    }
  }

  override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
    super.onFragmentResumed(fm, f)
    // Always plays, then pauses again if playback was paused before, so resume restores the
    // recorded state; because wasPlaying starts true, a first resume plays.
    callerContext.mPlayer.play()
    if (!wasPlaying) {
      callerContext.mPlayer.pausePlayer()
    }
  }

  override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
    super.onFragmentStopped(fm, f)
    if (!callerContext.mPlayer.isReleased()) {
      callerContext.mPlayer.releasePlayer()
    }
  }
}
