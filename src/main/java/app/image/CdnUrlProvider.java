/*
 * Declares lookups for the image URL of a Feed or a User, the CDN URL array of a feed and an
 * integer category for a feed.
 */
package app.image;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

public interface CdnUrlProvider {
    String getFeedUrl(Feed feed);

    String getUserUrl(User user);

    CDNUrl[] getCdnUrls(Feed feed);

    int getFeedCategory(Feed feed);
}
