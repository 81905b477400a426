package app.user.cache

import app.network2.response.ApiResponse
import share.list.UserShareList
import h.a.o_2
import p.c.b_2
import p.c.d_2
import p.c.m_2

interface ProfileService {
    @d_2
    @m_2("go/user/profile/list")
    fun fetchUserProfiles(@b_2("userIds") userIds: String): o_2<ApiResponse<UserShareList>>

}
