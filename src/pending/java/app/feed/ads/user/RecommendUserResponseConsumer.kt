package app.feed.ads.user

import app.feed.response.RecommendTagResponse
import io.reactivex.functions.Consumer

class RecommendUserResponseConsumer<T>(private val loader: RecommendUserAdLoader) : Consumer<RecommendTagResponse> {

    override fun accept(recommendTagResponse: RecommendTagResponse) {
        // Replaces the response's users with the list returned by createAds.
        recommendTagResponse.mUsers = loader.createAds(recommendTagResponse.mUsers)
    }
}
