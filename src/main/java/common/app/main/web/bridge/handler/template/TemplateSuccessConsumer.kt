/*
 * Rx success callback of the template fetch. It looks up SelnoTecModuleBridge through
 * ProxyRegistry and starts its activity from the function's activity with the template.
 * Pass-through params with publish source "web" and media type "video" go along with it, and the
 * last argument is false.
 */
package common.app.main.web.bridge.handler.template

import app.mv.model.MVTemplateResponse
import app.proxy.ProxyRegistry
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.talrinor.bridge.function.mv.GoToMakeTemplateFunction
import io.reactivex.functions.Consumer

/**
 * Opens MV editing with the fetched template; a response without one does nothing.
 */
class TemplateSuccessConsumer(private val function: GoToMakeTemplateFunction) : Consumer<MVTemplateResponse> {
    override fun accept(response: MVTemplateResponse) {
        val template = response.mTemplate ?: return
        val passThroughParams = PassThroughParams()
        passThroughParams.mPublishSource = "web"
        passThroughParams.mMediaType = "video"
        ProxyRegistry.get(SelnoTecModuleBridge::class.java)
            .startBrileDexActivity(function.activity, template, passThroughParams, false)
    }
}
