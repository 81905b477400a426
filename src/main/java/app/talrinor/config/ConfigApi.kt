/*
 * Retrofit service that POSTs a form-encoded templateId and emits the reply as an Observable
 * wrapping an MVTemplateResponse.
 */
package app.talrinor.config

import app.mv.model.MVTemplateResponse
import io.reactivex.Observable
import app.network2.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConfigApi {
    @POST("go/config/mvTemplateWithId")
    @FormUrlEncoded
    fun fetchConfigTemplate(@Field("templateId") templateId: String): Observable<ApiResponse<MVTemplateResponse>>
}
