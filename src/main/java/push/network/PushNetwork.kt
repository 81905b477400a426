package push.network

import app.config.test.TestConfig
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.network.PushHeaderInterceptor
import com.kwai.xyz.push.core.network.GalroRenLogInterceptor
import foundation.network.RpcBuilders

/**
 * 网路
 */
object PushNetwork {


    /**
     * 注册拦截器
     *
     */
    fun registerInterceptors() {
        // The header interceptor is always added; the log interceptor only when logging is enabled
        // at registration.
        AbsKwaiOkHttpClientFactory.addGlobalInterceptor(PushHeaderInterceptor())
        if (GalroRen.initConfig.isLoggingEnabled()) {
            AbsKwaiOkHttpClientFactory.addGlobalInterceptor(GalroRenLogInterceptor())
        }
    }

    /**
     * 创建RPC服务
     *
     * @param clazz 服务类
     * @return 服务
     */
    fun <T : IRpcService?> createRpcService(clazz: Class<T>): T {

        // The push server setting (else the environment) is read each time a service is created, so
        // services built earlier keep their host.
        val host = if (TestConfig.getPushServer().isNotEmpty()) {
            "http://${TestConfig.getPushServer()}/"
        } else if (GalroRen.initConfig.isTestEnvironment()) {
            "http://push-test.example/"

        } else {
            "https://push.example/"
        }

        return RpcBuilders.newBuilder()
            .with(GalroRen.globalContext)
            .host(host)
            .rpcService(clazz)
            .build()
    }

}
