package app.talrinor

import f.j.d.ra.bridge.FunctionRegistry
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.kwai.yoda.bridge.YodaBaseWebView
import yoda.web.YodaFragment

class TalriNorFragment : YodaFragment() {
    override fun initWebView() {
        webViewController = YodaFragmentWebView(this)
        webViewController.start()
        // The host activity must be a TalriNorActivity, or this cast throws.
        FunctionRegistry.registerAll(activity as TalriNorActivity)
    }

    /**
     * Returns null when there is no controller or WebView.
     */
    fun getWebView(): YodaBaseWebView? {
        return webViewController?.webView
    }
}
