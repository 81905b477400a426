/*
 * Binds a loaded native ad into this layout. A builder collects the caller's views, and build
 * freezes them with the ad into a NativeAdBinder. bindNativeAd then asks the mediation ad for a
 * container, installs it as the delegate layout and passes each view to bindViews. The two lambda
 * overloads fill a fresh builder and call the binder form. The mediation ad bound last is kept so
 * destroy can release it.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep

import s.a.a.c.b.ads.NativeAdBase

import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.view.DelegateViewLayout

@Keep
class NativeAdViewLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DelegateViewLayout(
        context,
        attrs,
        defStyleAttr
) {

    /**
     * Set only after a successful bind, so until then destroy does nothing.
     */
    private var nativeAd: NativeAdBase? = null

    /**
     * Releases only the most recently bound mediation ad, because earlier ones are not kept.
     */
    fun destroy() {
        nativeAd?.destroy()
    }

    @Keep
    fun newBindBuilder(): NativeAdBinder.Builder {
        return NativeAdBinder.Builder()
    }

    @Keep
    fun bindNativeAd(binder: NativeAdBinder) {
        val ad = binder.nativeAd
        // An ad that has not loaded leaves the previous binding, delegate layout and stored ad
        // untouched.
        if (!ad.isLoadSuccess()) return
        nativeAd = ad.requireMediationNativeAd()
        // The container is built from the current delegate layout and then replaces it, so a later
        // bind starts from this container.
        val container = ad.requireMediationNativeAd().createMediaView(context, delegateLayout)
        delegateLayout = container
        // Media and ad-choices views are built before bindViews because their returned views, not
        // the wrappers, are what get bound. Either one is null when the binder has none.
        val mediaView = binder.mediaView?.bindNativeAd(ad)
        val adChoicesView = binder.adChoicesView?.bindNativeAd(ad, container)
        val nativeAdBase = ad.requireMediationNativeAd()
        // Argument order follows bindViews, not the binder's field order: container, media,
        // headline, ad choices, advertiser, call to action, icon, body, click-confirming, price,
        // image.
        nativeAdBase.bindViews(
                container,
                mediaView,
                binder.headlineView,
                adChoicesView,
                binder.advertiserView,
                binder.callToActionView,
                binder.iconView,
                binder.bodyView,
                binder.clickConfirmingView,
                binder.priceView,
                binder.imageView
        )
    }

    @Keep
    fun bindNativeAd(
            nativeAd: NativeAd,
            mediaView: MediaView? = null,
            binder: NativeAdBinder.Builder.() -> Unit
    ) {
        // The media view is set before the caller's block runs, so a setMediaView call inside the
        // block wins.
        bindNativeAd(nativeAd) {
            setMediaView(mediaView)
            binder.invoke(this)
        }
    }

    /**
     * Each call uses a fresh builder, so views set in an earlier bind do not carry over.
     */
    fun bindNativeAd(nativeAd: NativeAd, binder: NativeAdBinder.Builder.() -> Unit) {
        val builder = newBindBuilder()
        binder.invoke(builder)
        bindNativeAd(builder.build(nativeAd))
    }

    /**
     * Its constructor is private, so instances come only from Builder.build. The icon field takes
     * the builder's AdIconView as an ImageView.
     */
    @Keep
    class NativeAdBinder private constructor(
            internal val nativeAd: NativeAd,
            internal val headlineView: View?,
            internal val callToActionView: View?,
            internal val iconView: ImageView?,
            internal val bodyView: View?,
            internal val advertiserView: View?,
            internal val clickConfirmingView: View?,
            internal val priceView: View?,
            internal val imageView: View?,
            internal val mediaView: MediaView?,
            internal val adChoicesView: AdChoicesView?
    ) {
        @Keep
        class Builder {


            /**
             * All views default to null, and any setter left uncalled passes null to bindViews.
             */
            private var headlineView: View? = null
            private var callToActionView: View? = null
            private var iconView: AdIconView? = null
            private var bodyView: View? = null
            private var advertiserView: View? = null
            private var clickConfirmingView: View? = null
            private var priceView: View? = null
            private var imageView: View? = null
            private var mediaView: MediaView? = null
            private var adChoicesView: AdChoicesView? = null

            @Keep
            fun setMediaView(mediaView: MediaView?): Builder {
                this.mediaView = mediaView
                return this
            }

            @Keep
            fun setAdChoicesView(view: AdChoicesView): Builder {
                this.adChoicesView = view
                return this
            }

            @Keep
            fun setImageView(view: View): Builder {
                this.imageView = view
                return this
            }

            @Keep
            fun setPriceView(view: View): Builder {
                this.priceView = view
                return this
            }

            @Keep
            fun setClickConfirmingView(view: View): Builder {
                this.clickConfirmingView = view
                return this
            }

            @Keep
            fun setAdvertiserView(view: View): Builder {
                this.advertiserView = view
                return this
            }

            @Keep
            fun setBodyView(view: View): Builder {
                this.bodyView = view
                return this
            }

            @Keep
            fun setIconView(view: AdIconView): Builder {
                this.iconView = view
                return this
            }

            @Keep
            fun setCallToActionView(view: View): Builder {
                this.callToActionView = view
                return this
            }

            @Keep
            fun setHeadlineView(view: View): Builder {
                this.headlineView = view
                return this
            }

            /**
             * Overwrites any media view set earlier, including with null.
             */
            @Keep
            fun build(nativeAd: NativeAd, mediaView: MediaView?): NativeAdBinder {
                setMediaView(mediaView)
                return build(nativeAd)
            }

            /**
             * Does not reset the fields, so a second build from the same builder carries the same
             * views.
             */
            @Keep
            fun build(nativeAd: NativeAd): NativeAdBinder {
                return NativeAdBinder(
                        nativeAd,
                        headlineView,
                        callToActionView,
                        iconView,
                        bodyView,
                        advertiserView,
                        clickConfirmingView,
                        priceView,
                        imageView,
                        mediaView,
                        adChoicesView
                )
            }
        }
    }
}
