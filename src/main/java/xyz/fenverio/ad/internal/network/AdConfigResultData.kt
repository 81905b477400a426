package xyz.fenverio.ad.internal.network

import androidx.annotation.Keep

import xyz.fenverio.ad.common.internal.config.AdConfig

@Keep
data class AdConfigResultData(
    val adUnitConfigList: List<AdConfig> = emptyList(),
    val version: String = "",
) {
    // Stamps every unit and platform config with this version and indexes units by id
    @delegate:Transient
    internal val adConfigMap: Map<String, AdConfig> by lazy {
        // Runs once, on first access, and mutates the shared config objects. A duplicate adUnitId
        // keeps the last entry in the list.
        adUnitConfigList.map {
            it.version = version
            it.adPlatformConfigs.forEach { pc -> pc.version = version }
            it.adUnitId to it
        }.toMap()
    }
}
