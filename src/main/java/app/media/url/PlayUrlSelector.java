/*
 * Picks a play address for a feed, preferring sources that need no network. A cached video file
 * comes first, then the first CDN URL that the VOD cache reports as fully cached. The VOD player
 * flag decides which list is scanned second: the adaptation set representations or the rate items.
 * The plain video CDN URLs are tried after either one. When nothing is cached, it returns a
 * PlayUrl with an empty address instead of null.
 */
package app.media.url;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.RateUrlItem;

import app.feature.config.FeatureFlags;
import app.feed.model.PlayInfo;
import app.feed.user.FeedUtils;
import app.torlato.VodCacheManager;
import app.util.CollectionUtils;

import f.j.d.V.util.VideoPlayerUtils;

import java.io.File;

public final class PlayUrlSelector {
    public static PlayUrl selectPlayUrl(Feed feed) {
        File cachedVideo = FeedUtils.getCachedVideoFile(feed);
        if (cachedVideo != null && cachedVideo.exists()) {
            // A local cached file is always marked as having no watermark.
            return new PlayUrl(cachedVideo.getAbsolutePath(), false);
        }

        if (FeatureFlags.isUseVodPlayer()) {
            PlayInfo[] infos = feed.mPhoto.mAdaptationSet;
            if (!CollectionUtils.isEmpty((Object) infos)) {
                // Entries are scanned in list order and the method returns at the first fully
                // cached URL, so earlier representations win over later ones.
                for (PlayInfo info : infos) {
                    if (info.mRepresentation != null) {
                        if (!CollectionUtils.isEmpty(info.mRepresentation)) {
                            for (PlayInfo.Representation repr : info.mRepresentation) {
                                for (CDNUrl cdnUrl : repr.mUrls) {
                                    if (VodCacheManager.isFullyCached(VideoPlayerUtils.getCacheKey(cdnUrl.mUrl))) {
                                        return new PlayUrl(cdnUrl.mUrl, repr.mWithWatermark);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (FeedUtils.getRateItems(feed) != null) {
                // getRateItems is called twice, and the null check applies to the result of the
                // first call.
                for (RateUrlItem item : FeedUtils.getRateItems(feed)) {
                    for (CDNUrl cdnUrl : item.mUrls) {
                        if (VodCacheManager.isFullyCached(VideoPlayerUtils.getCacheKey(cdnUrl.mUrl))) {
                            return new PlayUrl(cdnUrl.mUrl, item.mHasWatermark);
                        }
                    }
                }
            }
        }

        if (FeedUtils.getVideoCdnUrls(feed) != null) {
            for (CDNUrl item : FeedUtils.getVideoCdnUrls(feed)) {
                if (VodCacheManager.isFullyCached(VideoPlayerUtils.getCacheKey(item.mUrl))) {
                    // URLs from this fallback list are always marked as having no watermark.
                    return new PlayUrl(item.mUrl, false);
                }
            }
        }

        return new PlayUrl("", false);
    }
}
