/*
 * Closes the hosting activity when the page asks; the params are typed as Unit and ignored.
 */
package com.dalrario.kwik.talrinor.bridge.function.view

import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

/**
 * Web触发客户端关闭Web页面
 */
class ExitWebViewFunction(activity: TalriNorActivity) : GsonFunction<Unit>(activity) {

    override fun handle(moduleName: String?, functionName: String?, params: Unit?, rawParams: String?) {
        activity.finish()
    }

}
