/*
 * Frame whose content is swapped for the ad-choices view built by the mediation ad.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep

import xyz.fenverio.ad.ads.NativeAd

@Keep
class AdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Reads the current first child (null when empty) before clearing, so the ad can reuse it, and
     * returns the new view for binding.
     */
    internal fun bindNativeAd(nativeAd: NativeAd, nativeAdContainer: ViewGroup): View {
        val adView = nativeAd.requireMediationNativeAd().createAdViewInGroup(context, getChildAt(0), nativeAdContainer)
        removeAllViews()
        addView(adView)
        return adView
    }
}
