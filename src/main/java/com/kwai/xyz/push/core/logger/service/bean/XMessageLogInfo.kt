package com.kwai.xyz.push.core.logger.service.bean

/**
 * One message's entry in a push feedback log upload.
 */
data class XMessageLogInfo(
    val messageId: Long,
    val channelId: Int,
    val messageType: Int,
    val businessId: Int,
    val serverKey: String?
)
