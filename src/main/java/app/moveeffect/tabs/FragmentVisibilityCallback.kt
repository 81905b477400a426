/*
 * When the editor's own fragment pauses, this lifecycle callback deselects the play button,
 * marking playback stopped. Pauses of other fragments are ignored, and no event is posted or info
 * saved.
 */
package app.moveeffect.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.move.context.MoveEditorContext

class FragmentVisibilityCallback(private val playTab: PlayTab,
                                 private val callerContext: MoveEditorContext) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        if (f == callerContext.fragment) {
            playTab.mPlayBtnView.isSelected = false
        }
    }
}
