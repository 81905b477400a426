/*
 * Warms DNS for video CDN hosts at most once per process. For each of up to eight leading feeds,
 * every CDN URL of every rate item is encoded and handed to the API client's resolver.
 */
package app.home.feed;

import android.util.Log;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.RateUrlItem;

import app.feed.user.FeedUtils;
import app.net.api.ApiClient;
import netinfo.NetworkUtils2;
import app.util.UrlEncoder;

import java.util.List;

public final class FeedDnsResolver {

    public static boolean hostsResolved;

    public static void resolveFeedHosts(List<Feed> feeds) {
        if (hostsResolved || !NetworkUtils2.isNetworkAvailable() || feeds == null || feeds.size() == 0) {
            return;
        }

        Log.d("FeedDnsResolver", "resolveHost:" + feeds.size());
        // The flag is set only after the checks pass, so calls with no network or an empty list
        // leave later calls free to try. A run that has started is never repeated.
        hostsResolved = true;

        int maxResolveCount = 8;

        for (int i = 0; i < feeds.size() && i < maxResolveCount; i++) {
            for (RateUrlItem item : FeedUtils.getVideoRateItems(feeds.get(i))) {
                for (CDNUrl cdnUrl : item.mUrls) {
                    final String encodedUrl = UrlEncoder.encode(cdnUrl.mUrl);
                    ApiClient.getResolver().resolveHost(encodedUrl);
                }
            }
        }
    }
}
