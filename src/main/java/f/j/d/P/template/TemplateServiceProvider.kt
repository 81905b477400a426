/*
 * Hands out one shared TemplateApi built from the API router and scheduler.
 */
package f.j.d.P.template

import app.net.api.ApiProvider
import app.network2.ServiceFactory
import app.network2.SchedulerPools
import com.dalrario.router.RouterType

object TemplateServiceProvider {
    fun getTemplateApi(): TemplateApi {
        return ServiceHolder.api
    }
    
    /**
     * The service is built the first time getTemplateApi reads it, and JVM class loading makes
     * that build happen only once.
     */
    private object ServiceHolder {
        val api = ServiceFactory.newBuilder(ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(TemplateApi::class.java)
    }
}
