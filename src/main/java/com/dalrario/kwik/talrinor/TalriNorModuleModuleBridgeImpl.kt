package com.dalrario.kwik.talrinor

import android.content.Intent
import app.talrinor.YodaInitializer
import com.dalrario.kwik.module.impl.talrinor.TalriNorModuleBridge

class TalriNorModuleModuleBridgeImpl : TalriNorModuleBridge {
    override fun isAvailable(): Boolean {
        return true
    }

    override fun createInitModule(): YodaInitializer {
        return YodaInitializer()
    }

    /**
     * Delegates to TalriNorActivity, so every launch from this bridge carries the same "model"
     * extra.
     */
    override fun buildIntent(url: String): Intent {
        return TalriNorActivity.createLaunchIntent(url)
    }

}
