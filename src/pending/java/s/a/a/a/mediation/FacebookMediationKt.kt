package s.a.a.a.mediation

import adsdk.core.ads.common.options.AdOptions
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.gms.ads.AdRequest

/**
 * Returns the same builder so calls can chain. Extra adapter parameters are attached only when the
 * options ask for show-progress; null options add nothing.
 */
fun AdRequest.Builder.withMediationOptions(options: AdOptions.NativeAdOptions?): AdRequest.Builder {
    if (options?.isShowProgress() == true) {
        val params = FacebookExtras().apply { a(true) }

        a(FacebookAdapter::class.java, params.a())
    }

    return this
}
