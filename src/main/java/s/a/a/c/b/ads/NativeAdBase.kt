/*
 * Base for platform native ads that also act as an AdInstance. Subclasses take a listener and
 * build, from an optional platform view, the ad view, the media container and a view inside a
 * given container. Through bindViews they register the app's views for clicks; any of those views
 * may be null. registerViewGroup is optional, may get null, and does nothing unless overridden.
 */
package s.a.a.c.b.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import xyz.fenverio.ad.common.ads.BaseNativeAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener

/**
 * 原生广告基类
 */
abstract class NativeAdBase : BaseNativeAd, AdInstance {

    abstract fun setAdListener(listener: KwaiAdListener)

    /**
     * 创建广告平台对应的 UI 视图。
     */
    abstract fun createAdView(context: Context, platformView: View?): View

    /**
     * 通过 platformView 初始化给定容器的视图。
     */
    abstract fun createAdViewInGroup(context: Context, platformView: View?, container: ViewGroup): View

    /**
     * 创建承载广告视图的容器。
     */
    abstract fun createMediaView(context: Context, platformView: View?): ViewGroup

    /**
     * 注册点击
     */
    abstract fun bindViews(
        container: ViewGroup,
        mediaView: View?,
        headlineView: View?,
        adChoicesView: View?,
        advertiserView: View?,
        callToActionView: View?,
        iconView: ImageView?,
        bodyView: View?,
        clickConfirmingView: View?,
        priceView: View?,
        imageView: View?
    )

    /**
     * 容器准备好时的回调，默认不处理。
     */
    open fun registerViewGroup(container: ViewGroup?) {}

}
