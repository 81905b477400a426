/*
 * Web view controller for a fragment that adds three things to the base setup: a
 * SecurityPolicyChecker after each launch model is handled, the TransferWebViewClient for routing
 * links, and an encoded suffix on the user agent.
 */
package app.talrinor

import androidx.fragment.app.Fragment
import app.bridge.DeviceConfig
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel
import yoda.web.controller.WebViewController

class YodaFragmentWebView(fragment: Fragment) : WebViewController(fragment) {

    override fun handleLaunchModel(launchModel: LaunchModel?) {
        super.handleLaunchModel(launchModel)
        mWebView.setSecurityPolicyChecker(SecurityPolicyChecker())
    }

    override fun initWebView(): YodaBaseWebView {
        val yodaBaseWebView = super.initWebView()
        yodaBaseWebView.setWebViewClient(TransferWebViewClient(yodaBaseWebView))
        yodaBaseWebView.settings.apply {
            userAgentString = userAgentString + DeviceConfig.getEncodedUserAgent()
        }
        return yodaBaseWebView
    }

}
