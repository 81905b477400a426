package com.dalrario.kwik.talrinor.bridge.function.view

import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import app.publish.webpage.WebPageInfo

class LoadUrlOnNewPageFunction(activity: TalriNorActivity) : GsonFunction<WebPageInfo>(activity) {

    /**
     * Opens the url in a new TalriNorActivity and leaves this one on the back stack. A null url
     * does nothing.
     */
    override fun handle(moduleName: String?, functionName: String?, params: WebPageInfo?, rawParams: String?) {
        if (params != null && params.mUrl != null) {
            activity.startActivity(TalriNorActivity.createLaunchIntent(params.mUrl))
        }
    }
}
