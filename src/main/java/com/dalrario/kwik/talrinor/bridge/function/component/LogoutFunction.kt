/*
 * Logs the user out from a web page, opens the login flow, posts a Blank event on the default
 * EventBus and closes this activity. No result is sent back.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import app.data.model.Blank
import app.proxy.ProxyRegistry
import com.dalrario.kwik.module.impl.login.LoginModuleBridge
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import org.greenrobot.eventbus.EventBus

class LogoutFunction(activity: TalriNorActivity) : GsonFunction<Any> (activity) {
    override fun handle(callbackKey: String?, dataId: String?, params: Any?, hostName: String?) {
        ProxyRegistry.get(LoginModuleBridge::class.java).logout()
        ProxyRegistry.get(LoginModuleBridge::class.java).login(activity, 3, null, null)
        EventBus.getDefault().post(Blank())
        activity.finish()
    }
}
