package app.bridge;

import com.dalrario.kwik.App;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.feed.user.FeedUtils;
import app.image.CdnUrlProvider;

/**
 * Every lookup delegates to FeedUtils. The stored app reference is not consulted.
 */
public class FeedDisplayAdapter implements CdnUrlProvider {
    public final App app;

    public FeedDisplayAdapter(App paramApp) {
        this.app = paramApp;
    }

    @Override
    public String getFeedUrl(Feed paramFeed) {
        return FeedUtils.getThumbnailUrl(paramFeed);
    }

    @Override
    public CDNUrl[] getCdnUrls(Feed paramFeed) {
        return FeedUtils.getThumbnailCdnUrls(paramFeed);
    }

    @Override
    public int getFeedCategory(Feed paramFeed) {
        // The category value returned here is the feed's cover color from FeedUtils.
        return FeedUtils.getCoverColor(paramFeed);
    }

    @Override
    public String getUserUrl(User paramUser) {
        return FeedUtils.getUserAvatarUrl(paramUser);
    }
}
