/*
 * Builds the config RPC service once, on the first getService call, and returns that same instance
 * from then on.
 */
package galroren.config.net

import push.network.PushNetwork

object PushConfigServiceHolder {
    private val serviceLazy by lazy {
        PushNetwork.createRpcService(PushConfigApi::class.java)
    }

    @JvmStatic
    fun getService(): PushConfigApi = serviceLazy
}
