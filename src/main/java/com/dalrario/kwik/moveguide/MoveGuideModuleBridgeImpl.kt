/*
 * Reports the guide module as always available and returns a new ImageGuideInitModule each time an
 * InitModule is requested.
 */
package com.dalrario.kwik.moveguide

import app.guide.ImageGuideInitModule
import app.init.InitModule
import com.dalrario.kwik.module.impl.move.guide.MoveGuideModuleBridge

class MoveGuideModuleBridgeImpl : MoveGuideModuleBridge {
    override fun isAvailable(): Boolean = true

    override fun createMoveImageGuideInitModule(): InitModule {
        return ImageGuideInitModule()
    }
}
