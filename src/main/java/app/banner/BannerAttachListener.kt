package app.banner

import android.view.View
import com.google.android.gms.ads.AdView

/**
 * Calls the ad listener's onAdImpression() on every attach. Detaching does nothing.
 */
class BannerAttachListener(private val adView: AdView) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        adView.adListener?.onAdImpression()
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
