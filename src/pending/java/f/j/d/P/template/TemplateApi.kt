package f.j.d.P.template

import app.mv.model.MVTemplateListResponse
import app.network2.response.ApiResponse
import h.a.o_2
import p.c.b_2
import p.c.d_2
import p.c.m_2

interface TemplateApi {
    
    @FormUrlEncoded
    @POST("go/config/moreTemplate")
    fun getMoreTemplates(@Field("pcursor") pcursor: String): Observable<ApiResponse<MVTemplateListResponse>>
    
    @POST("go/config/pinTemplate")
    fun getPinTemplates(): Observable<ApiResponse<MVTemplateListResponse>>

}
