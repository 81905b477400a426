/*
 * Hands out a single ProfileService built from the API router and scheduler; the nested holder
 * object delays building it until getService is first called.
 */
package app.user.cache

import com.dalrario.router.RouterType
import app.net.api.ApiProvider
import app.network2.ServiceFactory
import app.network2.SchedulerPools

object ProfileServiceHolder {
    @JvmStatic
    fun getService(): ProfileService {
        return LazyHolder.getService()
    }

    private object LazyHolder {
        private val service: ProfileService =
            ServiceFactory.newBuilder(ApiProvider(RouterType.API, SchedulerPools.API_SCHEDULER)).build().create(ProfileService::class.java)
        fun getService(): ProfileService {
            return service
        }
    }

}
