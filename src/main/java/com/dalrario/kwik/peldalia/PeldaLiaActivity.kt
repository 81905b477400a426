/*
 * Hosts PeldaLiaFragment as a single-fragment screen that keeps the display awake and stays
 * fullscreen. It initializes the editor SDK on creation. Priority export scheduling is paused for
 * the activity's lifetime and resumed in onDestroy.
 */
package com.dalrario.kwik.peldalia

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.common.EditorSdkInit
import app.common.main.base.activity.SingleFragmentActivity
import f.j.d.export.PriorityExportScheduler
import app.shared.core.move.PeldaLiaFragment
import app.main.util.window.WindowUtils

class PeldaLiaActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        return PeldaLiaFragment()
    }

    override fun getPageUrl(): String {
        return "ks://move/image"
    }

    override fun getPageName(): String {
        return "MOVE_EDIT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added before super.onCreate, ahead of whatever the base class sets up.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        EditorSdkInit.initialize()
        // Pairs with resumeScheduling in onDestroy, so exports stay paused until this activity is
        // destroyed.
        PriorityExportScheduler.pauseScheduling()
    }

    override fun onDestroy() {
        super.onDestroy()
        PriorityExportScheduler.resumeScheduling()
    }

    override fun onStart() {
        WindowUtils.applyFullscreen(this)
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Reapplied whenever focus returns, because system bars can come back after dialogs or app
        // switches.
        if (hasFocus) {
            WindowUtils.applyFullscreen(this)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    companion object
}
