package s.a.a.a.mediation

import adsdk.core.ads.common.options.AdOptions
import com.google.ads.mediation.facebook.FacebookAdapter
import f.g.a.a.b.j_2
import f.g.b.d.a.d_2

/**
 * Returns the same builder so calls can chain. Extra adapter parameters are attached only when the
 * options ask for show-progress; null options add nothing.
 */
fun d_2.a_2.withMediationOptions(options: AdOptions.NativeAdOptions?): d_2.a_2 {
    if (options?.isShowProgress() == true) {
        val params = j_2().apply { a(true) }

        a(FacebookAdapter::class.java, params.a())
    }

    return this
}
