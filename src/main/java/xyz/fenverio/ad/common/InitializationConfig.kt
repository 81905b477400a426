/*
 * Carries the app name, device id, internal-build flag and configuration source handed to
 * AdProvider.initialize.
 */
package xyz.fenverio.ad.common

import androidx.annotation.Keep

@Keep
data class InitializationConfig @Keep @JvmOverloads constructor(
    /**
     * 应用名字
     */
    val appName: String,

    /**
     * 设备的id
     */
    val deviceId: String,

    /**
     * 是否为内部版本
     */
    val isTestMode: Boolean,

    /**
     * 配置文件来自那个服务地址
     */
    val configServiceType: ConfigServiceType = ConfigServiceType.Online

)
