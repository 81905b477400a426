/*
 * Push delivery channels with numeric codes; 0 means unknown.
 */
package com.kwai.xyz.push.core.constants

enum class XPushChannel(val value: Int) {
    UNKNOWN(0),
    FIREBASE(1),
    MI(2),
    PULL(3)
}
