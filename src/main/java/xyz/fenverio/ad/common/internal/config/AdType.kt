package xyz.fenverio.ad.common.internal.config

import com.google.gson.annotations.SerializedName

/**
 * 广告类型
 */
enum class AdType(
    val rawValue: Int
) {

    /**
     * 激励全屏广告
     */
    @SerializedName("4")
    RewardedAd(4),

    /**
     * 横幅广告
     */
    @SerializedName("1")
    BannerAd(1),

    /**
     * 插页式广告
     */
    @SerializedName("2")
    InterstitialAd(2),

    /**
     * 原生模板广告
     */
    @SerializedName("3")
    NativeAd(3);


}
