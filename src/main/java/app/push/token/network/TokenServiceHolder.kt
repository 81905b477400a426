/*
 * Creates the token service lazily on first access, then returns that one instance afterward.
 */
package app.push.token.network

import push.network.PushNetwork

internal object TokenServiceHolder {
    private val service by lazy {
        PushNetwork.createRpcService(TokenApi::class.java)
    }

    val pushTokenRegisterService: TokenApi
        get() = service
}
