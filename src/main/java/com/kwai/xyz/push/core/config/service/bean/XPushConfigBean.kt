package com.kwai.xyz.push.core.config.service.bean

/**
 * Push display limits sent by the config endpoint; PushConfigManager stores each value.
 */
data class XPushConfigBean(
    val maxTotalCount: Int = 0,
    val minPushInterval: Long = 0L,
    val silenceTimeBegin: Int = 0,
    val silenceTimeEnd: Int = 0,
    val localQueueCapacity: Int = 0,
    val fallbackTotalCount: Int = 0,
    val fallbackRangeCount: Int = 0
)
