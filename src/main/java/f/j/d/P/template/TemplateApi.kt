/*
 * Retrofit declarations for two template list endpoints, each returning an Observable of
 * ApiResponse wrapping MVTemplateListResponse.
 */
package f.j.d.P.template

import app.mv.model.MVTemplateListResponse
import app.network2.response.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TemplateApi {
    
    @FormUrlEncoded
    @POST("go/config/moreTemplate")
    fun getMoreTemplates(@Field("pcursor") pcursor: String): Observable<ApiResponse<MVTemplateListResponse>>
    
    @POST("go/config/pinTemplate")
    fun getPinTemplates(): Observable<ApiResponse<MVTemplateListResponse>>

}
