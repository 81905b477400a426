/*
 * Consumer applied to each page response that replaces a non-empty feed list with the presenter's
 * ad-filled list and leaves empty lists untouched.
 */
package app.feed.ad.presenter

import app.feed.response.FeedResponse2
import io.reactivex.functions.Consumer

class FeedFilterConsumer<T>(private val presenter: AdFeedPresenter) : Consumer<FeedResponse2> {

    override fun accept(feedResponseResponse: FeedResponse2) {
        if (feedResponseResponse.mFeeds.isNotEmpty()) {
            feedResponseResponse.mFeeds = presenter.fillAds(feedResponseResponse.mFeeds)
        }
    }
}
