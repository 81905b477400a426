/*
 * Push failure kinds, each paired with a lowercase string code.
 */
package com.kwai.xyz.push.core.constants

enum class PushErrorType(val value: String) {
    EXCEPTION("exception"),
    INSERT_FAILED("insert_failed"),
    NOTIFICATION_SERVICE("notification_service")
}
