/*
 * Replaces the mUsers of each RecommendUsersResponse in the stream with the loader's createAds
 * output, changing the response in place before subscribers receive it.
 */
package app.feed.ads.user

import app.main.core.api.response.RecommendUsersResponse
import io.reactivex.functions.Consumer

class RecommendUserResponseConsumer<T>(private val loader: RecommendUserAdLoader) : Consumer<RecommendUsersResponse> {

    override fun accept(recommendTagResponse: RecommendUsersResponse) {
        recommendTagResponse.mUsers = loader.createAds(recommendTagResponse.mUsers)
    }
}
