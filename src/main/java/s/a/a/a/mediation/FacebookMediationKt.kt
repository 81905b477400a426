/*
 * Adds Facebook mediation extras that ask for a native banner. This happens only when native
 * options are given and showProgress is true; otherwise the builder is returned unchanged for
 * chaining.
 */
package s.a.a.a.mediation

import ad.options.AdOptions
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.gms.ads.AdRequest

fun AdRequest.Builder.withMediationOptions(options: AdOptions.NativeAdOptions?): AdRequest.Builder {
    if (options?.showProgress == true) {
        val params = FacebookExtras().apply { setNativeBanner(true) }

        addNetworkExtrasBundle(FacebookAdapter::class.java, params.build())
    }

    return this
}
