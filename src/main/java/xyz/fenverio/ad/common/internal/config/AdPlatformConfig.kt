/*
 * Holds one platform's request id, priority, timeout (10000 ms by default), ad type and optional
 * adapter parameters for an ad slot. Gson reads these entries into AdConfig's platform list, and
 * each AdProvider provide function receives one of them.
 */
package xyz.fenverio.ad.common.internal.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xyz.fenverio.ad.common.internal.Platform

/**
 * 广告平台配置
 */
@Keep
data class AdPlatformConfig(

    /**
     * 广告请求的id
     */
    @SerializedName("adPlatformUnitId")
    val adUnitRequestId: String,

    /**
     * 广告在该平台的优先级
     */
    val priority: Double,

    /**
     * 广告平台的名字
     */
    @SerializedName("adPlatform")
    val platform: Platform,


    /**
     * 超时时间
     */
    val timeout: Long = 10000L,

    /**
     * 广告类型
     */
    val adType: AdType,


    /**
     * 额外的参数
     */
    @SerializedName("adapterParameters")
    val adapterParameters: Map<String, Any?>?
){

    @Transient
    var version: String = ""

}
