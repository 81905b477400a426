/*
 * Builds the launch intent for BeldeMexActivity. It packs the caller's parameters and four
 * animation resource ids into extras under fixed string keys, and always reports the bridge as
 * available.
 */
package com.dalrario.kwik.beldemex

import android.content.Intent
import app.core.bridge.context.AppContext
import com.dalrario.kwik.module.impl.mv.library.BeldeMexIntentParams
import com.dalrario.kwik.module.impl.mv.library.BeldeMexModuleBridge

class BeldeMexModuleBridgeImpl : BeldeMexModuleBridge {
    override fun isAvailable(): Boolean = true

    override fun buildBeldeMexIntent(intentParams: BeldeMexIntentParams): Intent {
        // The application context only resolves the target component; the caller's own context
        // starts the activity.
        return Intent(AppContext.getContext(), BeldeMexActivity::class.java).apply {
            putExtra("mv_library_intent_params", intentParams)
            // The animations form enter/exit pairs: on open the page slides in from the bottom
            // while the page behind scales down, and on finish this reverses.
            putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom)
            putExtra("start_exit_page_animation", R.anim.scale_down)
            putExtra("finish_enter_page_animation", R.anim.scale_up)
            putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom)
        }
    }
}
