/*
 * Retrofit interface that posts a form-encoded userIds field and returns an Observable of the
 * wrapped profile list.
 */
package app.user.cache

import app.network2.response.ApiResponse
import share.list.UserShareList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ProfileService {
    @FormUrlEncoded
    @POST("go/user/profile/list")
    fun fetchUserProfiles(@Field("userIds") userIds: String): Observable<ApiResponse<UserShareList>>

}
