/*
 * A sealed hierarchy of ad load failures, each an Exception whose message is built from its
 * constructor arguments. Cases that carry no data are singleton objects and cases that carry data
 * are classes, so a when over AdLoadError can be exhaustive.
 */
package xyz.fenverio.ad.common.listeners.exception

import androidx.annotation.Keep
import ad.options.AdOptions
import xyz.fenverio.ad.common.internal.Platform

@Keep
public sealed class AdLoadError(msg: String? = null) : Exception(msg) {
    /**
     * This holds the Kotlin simple class name, such as NoAd or RequestTimeout, and falls back to
     * Unknown when the class has none.
     */
    public val name: String = this::class.simpleName ?: "Unknown"

    @Keep
    public object NoAd : AdLoadError("广告未填充")

    @Keep
    public class InvalidRequest(platform: Platform) : AdLoadError("$platform 广告请求错误")

    @Keep
    public object NetworkError : AdLoadError("网络错误")

    @Keep
    public object NoConfig : AdLoadError("无配置")

    @Keep
    public class FetchFailed(msg: String = "") : AdLoadError("拉取广告失败：$msg")

    @Keep
    public class InternalError(platform: Platform? = null, msg: String = "") :
        AdLoadError("$platform SDK 内部错误 $msg")

    @Keep
    public class RequestTimeout(timeout: Long) : AdLoadError("请求超时：$timeout")

    @Keep
    public class AdRequestThrottled(actualInterval: Long, requiredInterval: Long) :
        AdLoadError("广告请求过于频繁。要求 :${requiredInterval}, 实际请求间隔:${actualInterval}")

    @Keep
    public object NotEnable : AdLoadError("广告未启用")

    @Keep
    public class PlatformUnsupported(platform: Platform) : AdLoadError("$platform 该平台暂未支持")

    @Keep
    public class ShowLimited(count: Int) : AdLoadError("广告已经达到展示上限：$count 次")

    @Keep
    public class CacheOnlyButNoCache(adUnitId: String, adOptions: AdOptions) : AdLoadError("there is no cache $adUnitId, options : $adOptions or cache is inValid")

    @Keep
    public object Canceled : AdLoadError("广告请求被取消")
}
