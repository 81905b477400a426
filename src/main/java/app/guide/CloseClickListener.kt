/*
 * Logs a close click through MoveGuideLogger, then asks the guide fragment to remove itself.
 */
package app.guide

import android.view.View

import app.kit.feature.guide.log.MoveGuideLogger

class CloseClickListener(private val fragment: MoveGuideFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MoveGuideLogger.onCloseClick()
        fragment.removeFragment()
    }
}
