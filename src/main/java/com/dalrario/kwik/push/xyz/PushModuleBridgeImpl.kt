/*
 * Exposes the push module. It reports itself available, creates a new PushInitModule on each
 * request, and cancels a shown notification by id through the system NotificationManager.
 */
package com.dalrario.kwik.push.xyz

import android.app.NotificationManager
import android.content.Context
import app.core.bridge.context.AppContext
import app.init.InitModule
import app.core.common.push.init.PushInitModule
import com.dalrario.kwik.module.impl.push.PushModuleBridge

class PushModuleBridgeImpl : PushModuleBridge {
    override fun isAvailable(): Boolean = true

    override fun createPushInitModule(): InitModule {
        return PushInitModule()
    }

    override fun cancelNotification(id: Int) {
        val manager = AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any exception from cancel is printed and swallowed, so callers get no signal that
        // cancelling failed.
        try {
            manager.cancel(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
