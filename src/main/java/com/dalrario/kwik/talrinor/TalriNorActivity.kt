/*
 * Hosts a web page in a single TalriNorFragment and builds the intents that open it, with a
 * LaunchModel under the "model" extra.
 */
package com.dalrario.kwik.talrinor

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.core.bridge.context.AppContext
import app.common.main.base.activity.SingleFragmentActivity
import app.talrinor.TalriNorFragment
import app.publish.web.YodaUrlUtils
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel

class TalriNorActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return TalriNorFragment()
    }

    override fun getPageName(): String {
        return "YODA"
    }

    /**
     * The cast holds because createFragment always returns a TalriNorFragment.
     */
    val webView: YodaBaseWebView?
        get() = (getFragment() as TalriNorFragment).getWebView()

    companion object {
        // A non-empty biz id found in the url wins: the model is built from an empty URL plus that
        // biz id, and the url itself is dropped. Otherwise the url goes in as given. The intent is
        // built from the application context.
        fun createLaunchIntent(url: String?): Intent {
            var builder: LaunchModel.Builder? = null
            val bizId = YodaUrlUtils.getBizId(url)
            if (!TextUtils.isEmpty(bizId)) {
                builder = LaunchModel.Builder("")
                builder!!.setBizId(bizId)
            } else {
                builder = LaunchModel.Builder(url)
            }
            return Intent(AppContext.getContext(),
                TalriNorActivity::class.java)
                .putExtra("model", builder!!.build())
        }
    }

    override fun getPageUrl(): String {
        return "ks://webview"
    }
}
