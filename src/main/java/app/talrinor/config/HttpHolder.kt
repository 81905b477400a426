/*
 * Holds one shared ConfigApi. The private nested object builds it on the first getHttpApi call,
 * and JVM class initialization makes that build run once.
 */
package app.talrinor.config

import app.net.api.ApiProvider
import com.dalrario.router.RouterType
import app.network2.ServiceFactory
import app.network2.SchedulerPools

object HttpHolder {

    private object HttpHolderInstance {
        val api: ConfigApi = ServiceFactory
                .newBuilder(ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER))
                .build().create(ConfigApi::class.java)
    }

    fun getHttpApi(): ConfigApi {
        return HttpHolderInstance.api
    }
}
