package app.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class MoveGuideLifecycleCallbacks(private val fragment: MoveGuideFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * f is not checked, so these events from any fragment in the manager affect the guide's
     * player.
     */
    override fun c(fm: FragmentManager, f: Fragment) {
        super.c(fm, f)
        fragment.mPlayer.pause()
    }

    override fun d(fm: FragmentManager, f: Fragment) {
        super.d(fm, f)
        if (fragment.ra()) {
            fragment.mPlayer.start()
        }
    }
}
