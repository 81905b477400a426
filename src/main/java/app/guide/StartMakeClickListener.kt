/*
 * Logs a start-make click through MoveGuideLogger, then removes the guide fragment.
 */
package app.guide

import android.view.View

import app.kit.feature.guide.log.MoveGuideLogger

class StartMakeClickListener(private val fragment: MoveGuideFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MoveGuideLogger.onStartMakeClick()
        fragment.removeFragment()
    }
}
