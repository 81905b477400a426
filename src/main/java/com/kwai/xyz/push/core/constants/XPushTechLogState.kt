/*
 * Technical failure kinds for tech logging, numbered 1 to 6.
 */
package com.kwai.xyz.push.core.constants

enum class XPushTechLogState(val state: Int) {
    DB_ERROR(1),
    NETWORK_ERROR(2),
    IMAGE_LOAD_FAILED(3),
    MESSAGE_PARSE_FAILED(4),
    MI_INIT_FAILED(5),
    REGISTER_ERROR(6)
}
