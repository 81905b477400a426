/*
 * Steps the web view back one page, or closes the activity when no history is left.
 */
package com.dalrario.kwik.talrinor.bridge.function.view

import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

/**
 * Web触发客户端回退Web页面
 */
class PopBackFunction(activity: TalriNorActivity) : GsonFunction<Any>(activity) {

    override fun handle(moduleName: String?, functionName: String?, params: Any?, rawParams: String?) {
        val webView = activity.webView
        // With no web view the call does nothing, not even finish.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity.finish()
            }
        }
    }
}
