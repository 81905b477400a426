package f.j.d.P.template

import app.mv.model.MVTemplateListResponse
import app.network2.response.ApiResponse
import h.a.o_2
import p.c.b_2
import p.c.d_2
import p.c.m_2

interface TemplateApi {
    
    @d_2
    @m_2("go/config/moreTemplate")
    fun getMoreTemplates(@b_2("pcursor") pcursor: String): o_2<ApiResponse<MVTemplateListResponse>>
    
    @m_2("go/config/pinTemplate")
    fun getPinTemplates(): o_2<ApiResponse<MVTemplateListResponse>>

}
