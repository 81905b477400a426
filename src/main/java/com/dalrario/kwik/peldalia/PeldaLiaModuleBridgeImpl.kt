/*
 * Implements PeldaLiaModuleBridge. It reports availability as the negation of
 * DeviceConfig.isUVideo and builds an intent for PeldaLiaActivity.
 */
package com.dalrario.kwik.peldalia

import android.content.Intent
import app.bridge.DeviceConfig
import app.core.bridge.context.AppContext
import com.dalrario.kwik.module.impl.move.PeldaLiaModuleBridge
import com.dalrario.kwik.module.impl.move.PeldaLiaParams

class PeldaLiaModuleBridgeImpl : PeldaLiaModuleBridge {

    /**
     * Reports unavailable whenever DeviceConfig.isUVideo is true.
     */
    override fun isAvailable() = !DeviceConfig.isUVideo

    override fun buildPeldaLiaIntent(params: PeldaLiaParams): Intent {
        return Intent(AppContext.getAppContext(), PeldaLiaActivity::class.java).apply {
            // The receiving screen reads params under the key move_image_params.
            putExtra("move_image_params", params)
        }
    }
}
