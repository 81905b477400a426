/*
 * Push message stages and outcomes, from receipt through filtering to shown, clicked or error,
 * numbered 1 to 15.
 */
package com.kwai.xyz.push.core.constants

enum class PushMessageState(val state: Int) {
    RECEIVED(1),
    DUPLICATED(2),
    EXPIRED(3),
    INVALID(4),
    OVERFLOW(5),
    WAIT_SHOW(6),
    FALLBACK_CONTROL(7),
    FREQ_CONTROL(8),
    NO_PERMISSION(9),
    NOT_LOGIN(10),
    INTERCEPTED_AND_STOP(11),
    INTERCEPTED_AND_SHOW_BY_BUSINESS(12),
    NOTIFIED(13),
    CLICKED(14),
    ERROR(15)
}
