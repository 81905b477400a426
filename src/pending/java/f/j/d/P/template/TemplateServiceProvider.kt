package f.j.d.P.template

import app.net.api.ApiProvider
import app.core.network.ServiceFactory
import app.network2.SchedulerPools
import com.dalrario.router.RouterType

object TemplateServiceProvider {
    fun getTemplateApi(): TemplateApi {
        return ServiceHolder.api
    }
    
    /**
     * The API is built on first access to the nested object and then reused.
     */
    private object ServiceHolder {
        val api = ServiceFactory.create(ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).a().a(TemplateApi::class.java)
    }
}
