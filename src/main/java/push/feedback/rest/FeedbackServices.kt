/*
 * Lazily builds the shared FeedbackApi client; its host is fixed at first access.
 */
package push.feedback.rest

import push.network.PushNetwork

val PushLogService: FeedbackApi by lazy {
    PushNetwork.createRpcService(
        FeedbackApi::class.java
    )
}
