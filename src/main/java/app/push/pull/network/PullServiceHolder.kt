/*
 * Creates the pull service lazily on first access, then returns that one instance afterward.
 */
package app.push.pull.network

import push.network.PushNetwork

internal object PullServiceHolder {
    private val service by lazy {
        PushNetwork.createRpcService(PullApi::class.java)
    }

    val pushPullService: PullApi
        get() = service
}
