/*
 * Intercept check outcomes: pass on, stop, or business displays it.
 */
package com.kwai.xyz.push.core.constants

enum class XPushInterceptResult {
    DO_NOT_INTERCEPT,
    INTERCEPT_AND_STOP,
    INTERCEPT_AND_SHOW_BY_BUSINESS
}
