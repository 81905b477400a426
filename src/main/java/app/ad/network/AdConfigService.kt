package app.ad.network

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.SyncResult
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.QueryParameter
import com.android.kwai.foundation.network.core.annotation.Sync
import com.android.kwai.foundation.network.core.annotation.method.Get
import xyz.fenverio.ad.internal.network.AdConfigResult

interface AdConfigService : IRpcService {

    /**
     * Declared as a synchronous GET on the ad config path, with the result wrapped in SyncResult.
     */
    @Sync(AdConfigResult::class)
    @Get
    @Path("/rest/o/ad/config/adConfig")
    fun fetchAdConfig(@QueryParameter params: Map<String, String>): SyncResult<AdConfigResult>
}
