package com.kwai.xyz.push.core.constants

enum class PushErrorType(val value: Int) {
    EXCEPTION(1),
    INSERT_FAILED(2),
    NOTIFICATION_SERVICE(3)
}
