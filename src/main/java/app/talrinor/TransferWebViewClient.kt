/*
 * Routes links for a web view. http and https links load through the base client, and every other
 * scheme goes to the transfer module, which may turn it into an intent. When an intent comes back,
 * it is started from the current activity and that activity is finished.
 */
package app.talrinor

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.core.bridge.context.AppContext
import app.proxy.ProxyRegistry
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge
import com.kwai.yoda.bridge.YodaBaseWebView
import yoda.web.client.YodaWebViewClient
import hybrid.manager.HybridSecurityChecker

class TransferWebViewClient(webView: YodaBaseWebView) : YodaWebViewClient(webView) {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (URLUtil.isNetworkUrl(url.toString())) return super.shouldOverrideUrlLoading(view, url)
        // Other schemes are resolved to an intent by the transfer module
        val transferModuleBridge = ProxyRegistry.get(TransferModuleBridge::class.java)
        val intent = transferModuleBridge.createIntentViaUri(view!!.context, Uri.parse(url),
                if (view.url.isNullOrEmpty()) true else HybridSecurityChecker().checkUrl(view.url))
        if (intent != null) {
            AppContext.getCurrentActivity().startActivity(intent)
            AppContext.getCurrentActivity().finish()
            return true
        }
        // With no intent, returning false lets the web view load the URL itself.
        return false
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return shouldOverrideUrlLoading(view, request?.url.toString())
    }
}
