/*
 * Adapts a loaded UnifiedNativeAd to NativeAdBase. The text getters read the ad and turn null into
 * an empty string, while icon, images, choices info and aspect ratio are always empty or null. The
 * views it creates are a placeholder view and an empty FrameLayout. bindViews fills the given text
 * views, sends clicks to the broadcaster and fires the impression. The remaining members store
 * load, show and timeout values and expose the platform config.
 */
package app.ads.sdk.admob

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.VideoController
import ad.listener.ListenerBroadcaster
import app.media.AdMobMediaController
import com.google.android.gms.ads.PlaceholderAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import s.a.a.c.b.ads.NativeAdBase
import s.a.a.c.view.ImageBinder
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.KwaiAdListener

internal class AdmobNativeAd(
    private val ad: UnifiedNativeAd,
    private val listeners: ListenerBroadcaster,
    private val config: AdPlatformConfig
) : NativeAdBase() {
    /**
     * These are set by callers through the setters below; showTime has a setter but no getter
     * here.
     */
    private var loadTime = 0L
    private var showTime = 0L
    private var timeout = 0L
    private var adShown = false
    private var impressed = false

    override val headline: String get() = ad.headline ?: ""
    override val body: String get() = ad.body ?: ""
    override val callToAction: String get() = ad.callToAction ?: ""
    override val advertiser: String get() = ad.advertiser ?: ""
    override val socialContext: String get() = ""
    override val icon: ImageBinder? get() = null
    override val images: List<Any> get() = emptyList()
    override val adChoicesInfo: Any? get() = null
    /**
     * A getter without a backing field, so the ad's controller is wrapped afresh on every read.
     */
    override val videoController: VideoController? get() = AdMobMediaController.wrapController(ad.videoController)
    override val aspectRatio: Float? get() = null

    override fun setAdListener(listener: KwaiAdListener) = listeners.addListener(listener)

    override fun createAdView(context: Context, platformView: View?): View = PlaceholderAds.newView(context)

    /**
     * Delegates to createAdView.
     */
    override fun createAdViewInGroup(context: Context, platformView: View?, container: ViewGroup): View =
        createAdView(context, platformView)

    override fun createMediaView(context: Context, platformView: View?): ViewGroup = FrameLayout(context)

    override fun bindViews(
        container: ViewGroup, mediaView: View?, headlineView: View?, adChoicesView: View?,
        advertiserView: View?, callToActionView: View?, iconView: ImageView?, bodyView: View?,
        clickConfirmingView: View?, priceView: View?, imageView: View?
    ) {
        (headlineView as? TextView)?.text = headline
        (bodyView as? TextView)?.text = body
        (callToActionView as? TextView)?.text = callToAction
        (advertiserView as? TextView)?.text = advertiser
        // Only these five views get a click listener, with nulls dropped; the advertiser, icon,
        // image and other views get none. Each click goes to the broadcaster's onAdClicked.
        listOfNotNull(container, mediaView, headlineView, callToActionView, bodyView).forEach {
            it.setOnClickListener { listeners.onAdClicked() }
        }
        // The flag fires the impression once per ad object, even if bindViews runs again for
        // another set of views.
        if (!impressed) {
            impressed = true
            listeners.onAdImpression()
        }
    }

    override fun getConfig(): AdPlatformConfig = config
    override fun setLoadTime(loadTime: Long) { this.loadTime = loadTime }
    override fun getLoadTime(): Long = loadTime
    override fun setTimeout(timeout: Long) { this.timeout = timeout }
    override fun getTimeout(): Long = timeout
    override fun isAdShown(): Boolean = adShown
    override fun setAdShown(adShown: Boolean) { this.adShown = adShown }
    override fun setShowTime(showTime: Long) { this.showTime = showTime }
    /**
     * The unit id is the config's request id, not an id from the ad itself.
     */
    override fun getUnitId(): String = config.adUnitRequestId
    override fun destroy() = ad.destroy()
}
