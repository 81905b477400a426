/*
 * Implements CdnUrlProvider by passing each request straight to a FeedUtils static helper:
 * thumbnail URL, thumbnail CDN URLs, cover colour and user avatar URL. The App given to the
 * constructor is stored but none of these methods read it.
 */
package app.bridge;

import com.dalrario.kwik.App;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.feed.user.FeedUtils;
import app.image.CdnUrlProvider;

public class FeedDisplayAdapter implements CdnUrlProvider {
    public final App app;

    public FeedDisplayAdapter(App app) {
        this.app = app;
    }

    @Override
    public String getFeedUrl(Feed feed) {
        return FeedUtils.getThumbnailUrl(feed);
    }

    @Override
    public CDNUrl[] getCdnUrls(Feed feed) {
        return FeedUtils.getThumbnailCdnUrls(feed);
    }

    @Override
    public int getFeedCategory(Feed feed) {
        // The int returned for a feed's category is the cover colour that FeedUtils computes;
        // nothing here maps it to a category.
        return FeedUtils.getCoverColor(feed);
    }

    @Override
    public String getUserUrl(User user) {
        return FeedUtils.getUserAvatarUrl(user);
    }
}
