/*
 * Turns CDN URL lists from feed, user and avatar models into ordered arrays of Fresco requests,
 * one per usable URL, with the fallback URL last. Most entry points go through buildRequests. It
 * resolves size patterns, skips empty or unparseable URLs, and wraps each builder in a
 * TrackedImageRequest under one shared source tag. parseUri can point a URL at a local file named
 * in its fragment.
 */
package app.image.request;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequest.CacheChoice;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.image.CdnUrlProviderHolder;
import app.image.TrackedImageRequest;
import app.util.CollectionUtils;

import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageRequestHelper {

    /**
     * Builds untagged requests from each entry's plain URL and ignores size patterns. A null array
     * gives an empty one, and entries whose URL fails to parse are dropped.
     */
    public static ImageRequest[] createRequests(CDNUrl[] cdnUrls) {
        if (cdnUrls == null) {
            return new ImageRequest[0];
        }
        List<ImageRequest> imageRequests = new ArrayList<>();
        for (CDNUrl cdnUrl : cdnUrls) {
            ImageRequest request = ImageRequest.fromUri(parseUri(cdnUrl.mUrl));
            if (request != null) {
                imageRequests.add(request);
            }
        }
        return imageRequests.toArray(new ImageRequest[imageRequests.size()]);
    }

    public static ImageRequest findCachedRequest(Feed feed) {
        // Tries sizes in enum declaration order and, within each size, CDN URLs before the
        // fallback. It returns the first request already decoded in memory, or null.
        for (PhotoImageSize photoImageSize : PhotoImageSize.values()) {
            for (ImageRequest request : createThumbnailRequests(feed, photoImageSize, null)) {
                if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(request)) {
                    return request;
                }
            }
        }
        return null;
    }

    public static ImageRequest[] createThumbnailRequests(Feed feed, PhotoImageSize photoImageSize,
                                                         com.facebook.imagepipeline.listener.RequestListener requestListener) {
        // One tag per photo (id 42 gives photo_thumb_42) is shared by every mirror and size. A
        // urlSize of 0 passes CDN URLs through unchanged, while width and height still set resize
        // options.
        String sourceTag = "photo_thumb_" + feed.mPhoto.mId;
        int width = photoImageSize.getWidth(feed);
        int height = photoImageSize.getHeight(feed);
        return buildRequests(CdnUrlProviderHolder.getProvider().getCdnUrls(feed),
                CdnUrlProviderHolder.getProvider().getFeedUrl(feed),
                sourceTag, null, null, 0, width, height, null, requestListener);
    }

    public static ImageRequest[] createUserRequests(QUser user, int size) {
        CacheChoice choice = user.isRelationSet() ? CacheChoice.SMALL : CacheChoice.DEFAULT;
        return createRequestsForUrls(user.getHeadUrls(), user.getHeadUrl(), size, choice);
    }

    public static ImageRequest[] createAvatarRequests(User user, int size) {
        List<CDNUrl> urls = user.mAvatarCdnUrls;
        // A null list stays null, which buildRequests treats as only the fallback URL.
        CDNUrl[] cdnUrls = urls != null ? urls.toArray(new CDNUrl[urls.size()]) : null;
        return createRequestsForUrls(cdnUrls, CdnUrlProviderHolder.getProvider().getUserUrl(user), size,
                CacheChoice.DEFAULT);
    }

    public static ImageRequest[] createRequestsForUrls(CDNUrl[] cdnUrls, String fallbackUrl, int size, CacheChoice cacheChoice) {
        String sourceTag = buildCacheKey(cdnUrls, fallbackUrl, size);
        // The size fills the URL pattern, becomes part of the tag, and sets both resize
        // dimensions.
        return buildRequests(cdnUrls, fallbackUrl, sourceTag, null, cacheChoice, size, size, size, null, null);
    }

    public static ImageRequest[] buildRequests(CDNUrl[] cdnUrls, String fallbackUrl, String sourceTag, Priority priority,
                                                CacheChoice cacheChoice, int urlSize, int width, int height,
                                                com.facebook.imagepipeline.request.Postprocessor postProcessor, com.facebook.imagepipeline.listener.RequestListener requestListener) {
        // One extra slot keeps the fallback last. Two CDN URLs plus the fallback give three slots,
        // and a null array gives only the fallback.
        String[] urls = new String[cdnUrls == null ? 1 : (cdnUrls.length + 1)];
        urls[urls.length - 1] = fallbackUrl;

        for (int i = 0; cdnUrls != null && i < cdnUrls.length; i++) {
            // When urlSize is 0 or less, the plain URL is used and the pattern is ignored.
            urls[i] = urlSize > 0 ? resolveUrl(cdnUrls[i], urlSize) : cdnUrls[i].mUrl;
        }

        List<ImageRequest> imageRequests = new ArrayList<>();
        for (String url : urls) {
            // Empty entries, including a missing fallback, are skipped, so the result can be
            // shorter than urls or empty.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = parseUri(url);
                if (uri != null) {
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
                    if (priority != null) {
                        builder.setRequestPriority(priority);
                    }
                    if (cacheChoice != null) {
                        builder.setCacheChoice(cacheChoice);
                    }
                    if (width > 0 && height > 0) {
                        builder.setResizeOptions(new ResizeOptions(width, height));
                    }
                    builder.setPostprocessor(postProcessor);
                    builder.setRequestListener(requestListener);

                    imageRequests.add(new TrackedImageRequest(builder, sourceTag));
                }
            }
        }
        return imageRequests.toArray(new ImageRequest[imageRequests.size()]);
    }

    public static String resolveUrl(CDNUrl cdnUrl, int size) {
        if (size > 0 && !TextUtils.isEmpty(cdnUrl.mUrlPattern)) {
            // Each {h} or {w}, and also {,} since the comma is inside the character class, becomes
            // the size. Pattern a_{w}x{h}.jpg with 120 gives a_120x120.jpg.
            return cdnUrl.mUrlPattern.replaceAll("\\{[h,w]\\}", String.valueOf(size));
        }
        return cdnUrl.mUrl;
    }

    public static String buildCacheKey(CDNUrl[] cdnUrls, String fallback, int urlSize) {
        // The tag is the first CDN URL when present and non-empty, else the fallback, joined with
        // urlSize, so a.jpg with 120 gives a.jpg_120. With neither URL the tag is empty.
        String key = !CollectionUtils.isEmpty((Object) cdnUrls) ? cdnUrls[0].mUrl : null;
        if (TextUtils.isEmpty(key)) {
            key = fallback;
        }
        return TextUtils.isEmpty(key) ? "" : key + "_" + urlSize;
    }

    public static Uri parseUri(String url) {
        try {
            // Uri.parse throws on null, and the catch turns that into a null return.
            Uri uri = Uri.parse(url);
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(fragment)) {
                File file = new File(fragment);
                // File.length is 0 for a missing or empty file, so only an existing non-empty file
                // replaces the URI. Otherwise the parsed URI is returned with its fragment.
                if (file.length() > 0) {
                    uri = Uri.fromFile(file);
                }
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
