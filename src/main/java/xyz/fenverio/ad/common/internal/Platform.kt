package xyz.fenverio.ad.common.internal

import com.google.gson.annotations.SerializedName

/**
 * 广告平台
 */
enum class Platform {

    /**
     * Admob
     */
    @SerializedName("admob")
    Admob,

    /**
     * Facebook Audience Network
     */
    @SerializedName("fb-adn")
    AudienceNetwork,

}
