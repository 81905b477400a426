/*
 * Pauses the guide player whenever any fragment in the host manager pauses, and restarts it on a
 * resume only while the guide fragment is visible.
 */
package app.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class MoveGuideLifecycleCallbacks(private val fragment: MoveGuideFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        fragment.mPlayer.pause()
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        if (fragment.isVisible()) {
            fragment.mPlayer.start()
        }
    }
}
