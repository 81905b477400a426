/*
 * Models one ad slot's configuration as Gson reads it, with its platform list, daily limit,
 * preload, retry and timing settings. The derived properties adType, showLimit and isEnable turn
 * the raw JSON fields into the values the rest of the code reads.
 */
package xyz.fenverio.ad.common.internal.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xyz.fenverio.ad.common.AdUnitConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
data class AdConfig (
    override val adUnitId: String,

    /**
     * 广告类型
     */
    @SerializedName("adType")
    val _adType: AdType?,

    /**
     * 广告平台列表
     */
    @SerializedName("adPlatformList")
    val adPlatformConfigs: List<AdPlatformConfig>,


    /**
     * 广告位的状态
     */
    val status: Int = 0,

    /**
     * 广告的缓存时间
     */
    val cacheTime: Long,

    /**
     * 一天内广告显示的上限
     */
    @SerializedName("dayLimit")
    private val _showLimit: Int,



    /**
     * 不同的广告类型下，这个字段有不同的含义
     * 1. Banner 下： 悬浮窗折叠时长
     * 2. Native 下： 从第几个item开始算广告
     * 3. Reward 下： 广告次数（该次数）
     */
    override val firstIndex: Int,

    /**
     * 不同的广告类型下，这个字段有不同的含义
     * 1. Banner 下，悬浮窗自动展开时长
     * 2. Native 下，一屏有几个Item
     */
    override val adInterval: Int,

    /**
     * 预加载最大数量
     */

    @SerializedName("preloadNum")
    val preloadNum: Int,

    /**
     * 加载间隔时间(毫秒)
     */
    @SerializedName("loadIntervalTime")
    val loadIntervalTime: Long,

    /**
     * 插页广告 等待时间(毫秒)
     */
    @SerializedName("waitingTime")
    val insertTimeout: Long,

    /**
     * 重试次数
     */
    @SerializedName("retries")
    val retries: Long,

    /**
     * 是否动态扩展
     */
    @SerializedName("dynamicExpansion")
    val dynamicExpansion: Boolean,
): AdUnitConfig{

    @Transient
    var version: String = ""

    /**
     * When the top-level adType is missing, this falls back to the first platform entry's type;
     * for example, a null _adType with platforms [BannerAd, NativeAd] gives BannerAd.
     */
    val adType: AdType
        get() = _adType ?: if (adPlatformConfigs.isNotEmpty()) {
            adPlatformConfigs[0].adType
        } else {
            // With no top-level type and an empty platform list, every read of adType throws
            // AdLoadError.InternalError.
            throw AdLoadError.InternalError(msg = "adType \u672a\u77e5\u7c7b\u578b,\u5916\u9762\u4e5f\u6ca1\u6709.platform\u4e5f\u6ca1\u6709")
        }

    /**
     * A zero or negative dayLimit means no limit: dayLimit 0 gives Int.MAX_VALUE, while 5 stays 5.
     */
    val showLimit: Int
        get() = if (_showLimit <= 0) Int.MAX_VALUE else _showLimit
    /**
     * Only status 0 counts as enabled, so the default value enables the slot and any other value
     * disables it.
     */
    override val isEnable: Boolean
        get() = status == 0

}
