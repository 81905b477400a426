/*
 * Static helpers that read and update a Feed's nested photo, user, count and pass-back records;
 * many getters return a fallback ("", 0, "-1", -1 or null) when the feed is null. Video playback
 * resolves through a chain: getPlayUrl and getPlayUrlFor call getVideoRateItemsOrDefault, which
 * takes the low-to-high tier list from collectRateItems or builds one item from the raw video CDN
 * URLs, and firstUrl then picks the first URL of the first item. getCachedVideoFile and
 * getLocalFile turn a file-scheme play URL into a local File. The like and count setters change
 * the shared Feed object in place.
 */
package app.feed.user;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Count;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.UgcSound;
import com.dalrario.kwik.model.User;

import app.bridge.StorageDirs;
import app.common.FileNamer;
import app.common.ResourceUtils;
import app.feed.report.EventParams2;
import app.util.CollectionUtils;
import app.util.ColorUtils;
import app.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FeedUtils {
    /**
     * Moves the download count by exactly one in either direction with no floor at zero, unlike
     * setLiked; the feed and its count must be non-null.
     */
    public static void adjustDownloadNum(Feed feed, boolean increase) {
        Count count = feed.mCount;
        count.mDownloadNum = (increase ? 1 : -1) + count.mDownloadNum;
    }

    /**
     * Same one-step change as adjustDownloadNum, applied to the forward count.
     */
    public static void adjustForwardNum(Feed feed, boolean increase) {
        Count count = feed.mCount;
        count.mForwardNum = (increase ? 1 : -1) + count.mForwardNum;
    }

    /**
     * Appends the suffix at most once: calling twice with "_x" turns "abc" into "abc_x" and then
     * leaves it unchanged. A null tag stays null rather than becoming the suffix alone.
     */
    public static void appendExpTag(Feed feed, String suffix) {
        String expTag = feed.mPassBack.mExpTag;
        if (expTag == null || expTag.endsWith(suffix)) {
            return;
        }
        feed.mPassBack.mExpTag += suffix;
    }

    /**
     * For a non-null feed, returns a name built from the app files directory and the photo id with
     * a .jpg extension, prefixed with "#". getThumbnailUrl falls back to this when no thumbnail
     * CDN URL is usable.
     */
    public static String buildLocalThumbPath(Feed feed) {
        if (feed == null) {
            return "";
        }
        return "#" + FileNamer.buildFileName(StorageDirs.getFilesDir(), feed.mPhoto.mId, ".jpg");
    }

    /**
     * Builds at most three items, always in low, middle, high order. For each tier the watermarked
     * variant is used unless noWatermark is set or that variant is absent, in which case the plain
     * one is taken; a tier with neither is skipped. Example: noWatermark false, low has both,
     * middle only plain, high none → [lowWithWatermark, middle]. A null MultipleRate gives an
     * empty list, never null.
     */
    public static List<RateUrlItem> collectRateItems(MultipleRate multipleRate, boolean noWatermark) {
        RateUrlItem lowWithWatermark;
        ArrayList arrayList = new ArrayList();
        if (multipleRate != null) {
            if (noWatermark || (lowWithWatermark = multipleRate.mLowWithWatermark) == null) {
                RateUrlItem low = multipleRate.mLow;
                if (low != null) {
                    arrayList.add(low);
                }
            } else {
                arrayList.add(lowWithWatermark);
            }
            RateUrlItem middleWithWatermark = multipleRate.mMiddleWithWatermark;
            if (noWatermark || middleWithWatermark == null) {
                RateUrlItem middle = multipleRate.mMiddle;
                if (middle != null) {
                    arrayList.add(middle);
                }
            } else {
                arrayList.add(middleWithWatermark);
            }
            RateUrlItem highWithWatermark = multipleRate.mHighWithWatermark;
            if (noWatermark || highWithWatermark == null) {
                RateUrlItem high = multipleRate.mHigh;
                if (high != null) {
                    arrayList.add(high);
                }
            } else {
                arrayList.add(highWithWatermark);
            }
        }
        return arrayList;
    }

    public static File fileFromUrl(String url) {
        File file;
        if (TextUtils.isEmpty(url) || !TextUtils.equals("file", Uri.parse(url).getScheme())) {
            return null;
        }
        File candidate = new File(Uri.parse(url).getPath());
        if (candidate.isFile()) {
            file = candidate;
        } else {
            file = null;
        }
        return file;
    }

    /**
     * Never returns null: if the list, its first item or that item's URL list is null or empty, a
     * new CDNUrl built from an empty string is returned. Items after the first are not consulted.
     */
    public static CDNUrl firstUrl(List<RateUrlItem> list) {
        if (list != null && list.size() > 0 && list.get(0).mUrls != null && list.get(0).mUrls.size() > 0) {
            return list.get(0).mUrls.get(0);
        }
        return new CDNUrl("");
    }

    /**
     * Returns the first non-null entry with a non-empty URL, trimmed, and ignores later entries;
     * needs a non-null feed and photo.
     */
    public static String getAudioUrl(Feed feed) {
        CDNUrl[] urls = feed.mPhoto.mAudioCdnUrls;
        if (urls != null) {
            for (CDNUrl url : urls) {
                if (url != null && !TextUtils.isEmpty(url.mUrl)) {
                    return url.mUrl.trim();
                }
            }
        }
        return "";
    }

    /**
     * Each value is passed as a lambda, so its field is read only if putIfEnabled invokes it.
     */
    public static EventParams2 buildStatParams(Feed feed) {
        EventParams2.ConditionalPut params = EventParams2.builder().ifPresent(feed);
        params.putIfEnabled("photo_id", () -> feed.mPhoto.mId);
        params.putIfEnabled("author_id", () -> feed.mUser.mId);
        params.putIfEnabled("photo_type", () -> feed.mPhoto.mType);
        params.putIfEnabled("llsid", () -> feed.mPassBack.mSessionId);
        params.putIfEnabled("exp_tag", () -> feed.mPassBack.mExpTag);
        params.putIfEnabled("reedit", () -> feed.mPhoto.mAllowReedit);
        return params.getBuilder().getParams();
    }

    public static int getCommentNum(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return feed.mCount.mCommentNum;
    }

    /**
     * The stored value is used without a leading "#"; the "#" is added here before parsing.
     */
    public static int getCoverColor(Feed feed) {
        if (TextUtils.isEmpty(feed.mPhoto.mCoverColor)) {
            return 0;
        }
        return ColorUtils.parseColor("#" + feed.mPhoto.mCoverColor, 0);
    }

    /**
     * Resolves the default play URL (watermarked variant preferred) and yields a File only when it
     * is a file-scheme path to an existing file; otherwise null.
     */
    public static File getCachedVideoFile(Feed feed) {
        return fileFromUrl(getPlayUrl(feed).mUrl);
    }

    public static int getDownloadNum(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return feed.mCount.mDownloadNum;
    }

    public static int getCommentCount(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return feed.mCount.mCommentNum;
    }

    /**
     * Joins author id, photo id and pass-back source type, e.g. user "12", photo "34", source type
     * 5 → "12_34_p5"; setPassBackIndex changes the last part.
     */
    public static String getFeedKey(Feed feed) {
        if (feed == null) {
            return "";
        }
        return feed.mUser.mId + '_' + feed.mPhoto.mId + "_p" + feed.mPassBack.mSourceType;
    }

    /**
     * Returns "" when the feed, its rate data, the GIF tier or that tier's URL list is missing.
     */
    public static String getGifUrl(Feed feed) {
        if (feed != null) {
            MultipleRate multipleRate = feed.mPhoto.mMultipleRate;
            if (multipleRate != null) {
                RateUrlItem gif = multipleRate.mGif;
                if (gif != null && !CollectionUtils.isEmpty(gif.mUrls)) {
                    return feed.mPhoto.mMultipleRate.mGif.mUrls.get(0).mUrl;
                }
            }
        }
        return "";
    }

    /**
     * Never null: with no cached file, a File built from an empty path is returned, so callers
     * must test existence rather than null.
     */
    public static File getLocalFile(Feed feed) {
        File cachedVideoFile = getCachedVideoFile(feed);
        return cachedVideoFile != null ? cachedVideoFile : new File("");
    }

    public static String getLlsid(Feed feed) {
        if (feed == null) {
            return "";
        }
        return feed.mPassBack.mSessionId;
    }

    public static int getLikeNum(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return feed.mCount.mLikeNum;
    }

    /**
     * Prefers the music avatar whenever a Music object is attached, even if its URL is empty; only
     * without music does it try the first UGC sound cover URL. Returns null for a null feed, no
     * UGC sound or no cover URLs.
     */
    public static String getMusicAvatarUrl(Feed feed) {
        if (feed != null) {
            Music music = feed.mPhoto.mMusic;
            if (music != null) {
                return StringUtils2.emptyIfNull(music.mAvatarUrl);
            }
        }
        return feed != null && hasUgcSound(feed) && !CollectionUtils.isEmptyArray((Object) getUgcCoverUrls(feed)) ? getUgcCoverUrls(feed)[0].mUrl : null;
    }

    public static long getVideoDuration(Feed feed) {
        Photo photo;
        if (feed != null && (photo = feed.mPhoto) != null) {
            return photo.mVideoDuration;
        }
        return 0L;
    }

    /**
     * The "-1" fallback begins with neither "ad_id_" nor "fake", so isAdFeed and isFakePhoto
     * report false for a null feed.
     */
    public static String getPhotoId(Feed feed) {
        if (feed == null) {
            return "-1";
        }
        return feed.mPhoto.mId;
    }

    /**
     * Height over width in float arithmetic, e.g. height 1280, width 720 → about 1.78; a zero
     * width gives Infinity (NaN if height is also zero) rather than throwing.
     */
    public static float getPhotoAspectRatio(Feed feed) {
        Photo photo = feed.mPhoto;
        return (photo.mHeight * 1.0f) / photo.mWidth;
    }

    /**
     * Photo id and exp tag joined with "->", e.g. "34->abc"; a null tag is concatenated as the
     * text "null".
     */
    public static String getPhotoTrackKey(Feed feed) {
        if (feed == null) {
            return "";
        }
        return feed.mPhoto.mId + "->" + feed.mPassBack.mExpTag;
    }

    /**
     * Because tiers are collected low first, this yields the first URL of the lowest available
     * tier, watermarked variant preferred.
     */
    public static CDNUrl getPlayUrl(Feed feed) {
        return getPlayUrlFor(feed, false);
    }

    public static CDNUrl getPlayUrlFor(Feed feed, boolean noWatermark) {
        return firstUrl(getVideoRateItemsOrDefault(feed, noWatermark));
    }

    public static List<RateUrlItem> getRateItems(Feed feed) {
        return getRateItemsFor(feed, false);
    }

    public static List<RateUrlItem> getRateItemsFor(Feed feed, boolean noWatermark) {
        return collectRateItems(feed.mPhoto.mMultipleRate, noWatermark);
    }

    /**
     * With a UGC sound the title is the ugc_sounds string formatted with the author name, or ""
     * when that name is empty; otherwise it is the music name, or "" when no music is attached.
     */
    public static String getSoundTitle(Feed feed) {
        String title;
        if (hasUgcSound(feed)) {
            String ugcAuthorName = getUgcAuthorName(feed);
            title = TextUtils.isEmpty(ugcAuthorName) ? "" : ResourceUtils.getFormattedString(R.string.ugc_sounds, ugcAuthorName);
        } else {
            Music music = feed.mPhoto.mMusic;
            title = "";
            if (music != null) {
                title = music.mName;
            }
        }
        return title;
    }

    /**
     * Falls back to buildLocalThumbPath when no thumbnail entry has a non-empty URL.
     */
    public static String getThumbnailUrl(Feed feed) {
        CDNUrl[] urls = feed.mPhoto.mThumbnailCdnUrls;
        if (urls != null) {
            for (CDNUrl url : urls) {
                if (url != null && !TextUtils.isEmpty(url.mUrl)) {
                    return url.mUrl.trim();
                }
            }
        }
        return buildLocalThumbPath(feed);
    }

    public static float getThumbnailAspectRatio(Feed feed) {
        Photo photo = feed.mPhoto;
        return (photo.mThumbnailHeight * 1.0f) / photo.mThumbnailWidth;
    }

    /**
     * A null feed gives an empty array, but a feed whose thumbnail array is null returns null,
     * unlike getVideoCdnUrls.
     */
    public static CDNUrl[] getThumbnailCdnUrls(Feed feed) {
        if (feed == null) {
            return new CDNUrl[0];
        }
        return feed.mPhoto.mThumbnailCdnUrls;
    }

    public static long getTimestamp(Feed feed) {
        Photo photo;
        if (feed != null && (photo = feed.mPhoto) != null) {
            return photo.mTimestamp;
        }
        return 0L;
    }

    /**
     * The -1 fallback matches neither isVideoType nor isImageType.
     */
    public static int getPhotoType(Feed feed) {
        if (feed == null) {
            return -1;
        }
        return feed.mPhoto.mType;
    }

    public static String getUgcAuthorName(Feed feed) {
        if (feed == null) {
            return null;
        }
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        if (ugcSound != null) {
            return ugcSound.mAuthorName;
        }
        return null;
    }

    /**
     * Unlike getUgcAuthorName and getUgcSoundId this needs a non-null feed; returns null when
     * there is no UGC sound.
     */
    public static CDNUrl[] getUgcCoverUrls(Feed feed) {
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        if (ugcSound != null) {
            return ugcSound.mCoverCdnUrls;
        }
        return null;
    }

    public static String getUgcSoundId(Feed feed) {
        if (feed == null) {
            return null;
        }
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        if (ugcSound != null) {
            return ugcSound.mId;
        }
        return null;
    }

    /**
     * Returns the first non-empty avatar URL, trimmed, or "" for a null user, a null list or no
     * usable entry.
     */
    public static String getUserAvatarUrl(User user) {
        List<CDNUrl> list;
        if (user != null && (list = user.mAvatarCdnUrls) != null) {
            for (CDNUrl url : list) {
                if (!TextUtils.isEmpty(url.mUrl)) {
                    return url.mUrl.trim();
                }
            }
        }
        return "";
    }

    public static String getUserId(Feed feed) {
        if (feed == null) {
            return "-1";
        }
        return feed.mUser.mId;
    }

    public static String getUserName(Feed feed) {
        if (feed == null) {
            return null;
        }
        return feed.mUser.mName;
    }

    public static long getViewNum(Feed feed) {
        if (feed == null) {
            return 0L;
        }
        return feed.mCount.mViewNum;
    }

    public static CDNUrl[] getVideoCdnUrls(Feed feed) {
        if (feed != null) {
            CDNUrl[] urls = feed.mPhoto.mVideoCdnUrls;
            if (urls != null) {
                return urls;
            }
        }
        return new CDNUrl[0];
    }

    public static List<RateUrlItem> getVideoRateItems(Feed feed) {
        return getVideoRateItemsOrDefault(feed, false);
    }

    /**
     * Never returns an empty list. With no rate tiers, one item spanning bounds 0 to
     * Integer.MAX_VALUE is built from the raw video CDN URLs, wrapped by Arrays.asList as a
     * fixed-size view of that array; if those URLs are null the item keeps its initial mUrls, and
     * firstUrl falls back when that is null or empty.
     */
    public static List<RateUrlItem> getVideoRateItemsOrDefault(Feed feed, boolean noWatermark) {
        List<RateUrlItem> rateItems = getRateItemsFor(feed, noWatermark);
        if (CollectionUtils.isEmpty(rateItems)) {
            rateItems = new ArrayList<>();
            RateUrlItem rateUrlItem = new RateUrlItem();
            rateUrlItem.mLowerBound = 0;
            rateUrlItem.mUpperBound = Integer.MAX_VALUE;
            CDNUrl[] urls = feed.mPhoto.mVideoCdnUrls;
            if (urls != null) {
                rateUrlItem.mUrls = Arrays.asList(urls);
            }
            rateItems.add(rateUrlItem);
        }
        return rateItems;
    }

    /**
     * Walks the raw video CDN array rather than the rate tiers.
     */
    public static String getVideoUrl(Feed feed) {
        CDNUrl[] urls;
        if (feed != null && (urls = feed.mPhoto.mVideoCdnUrls) != null) {
            for (CDNUrl url : urls) {
                if (url != null && !TextUtils.isEmpty(url.mUrl)) {
                    return url.mUrl.trim();
                }
            }
        }
        return "";
    }

    public static boolean hasMultipleRatePath(Feed feed, String url) {
        MultipleRate multipleRate = feed.mPhoto.mMultipleRate;
        if (multipleRate == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (hasRateUrlPath(multipleRate.mHigh, path) || hasRateUrlPath(multipleRate.mMiddle, path) || hasRateUrlPath(multipleRate.mLow, path)) {
            return true;
        }
        return false;
    }

    /**
     * True only for a non-empty id other than "0"; hasPosterTemplate applies the same rule.
     */
    public static boolean hasMvTemplate(Feed feed) {
        if (!TextUtils.isEmpty(feed.mPhoto.mMvTemplateId) && !TextUtils.equals(feed.mPhoto.mMvTemplateId, "0")) {
            return true;
        }
        return false;
    }

    public static boolean hasPosterTemplate(Feed feed) {
        if (!TextUtils.isEmpty(feed.mPhoto.mPosterTemplateId) && !TextUtils.equals(feed.mPhoto.mPosterTemplateId, "0")) {
            return true;
        }
        return false;
    }

    /**
     * True on the first URL whose parsed path equals the given path; a null item or empty URL list
     * is false.
     */
    public static boolean hasRateUrlPath(RateUrlItem rateUrlItem, String path) {
        if (rateUrlItem == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(rateUrlItem.mUrls)) {
            return false;
        }
        for (CDNUrl url : rateUrlItem.mUrls) {
            if (TextUtils.equals(path, Uri.parse(url.mUrl).getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A UGC sound counts only when its id is non-empty; getSoundTitle and getMusicAvatarUrl branch
     * on this.
     */
    public static boolean hasUgcSound(Feed feed) {
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        if (ugcSound != null && !TextUtils.isEmpty(ugcSound.mId)) {
            return true;
        }
        return false;
    }

    public static boolean isAdFeed(Feed feed) {
        return getPhotoId(feed).startsWith("ad_id_");
    }

    /**
     * Null-safe; recognizes ids produced by newFakeId.
     */
    public static boolean isFakeId(String id) {
        return id != null && id.startsWith("fake");
    }

    public static boolean isFakePhoto(Feed feed) {
        return isFakeId(getPhotoId(feed));
    }

    public static boolean isImageType(Feed feed) {
        return getPhotoType(feed) == 2;
    }

    /**
     * isPhotoLiked returns the same flag with the same null handling.
     */
    public static boolean isLiked(Feed feed) {
        if (feed == null) {
            return false;
        }
        return feed.mPhoto.mIsLiked;
    }

    public static boolean isPhotoLiked(Feed feed) {
        if (feed == null) {
            return false;
        }
        return feed.mPhoto.mIsLiked;
    }

    public static boolean isTopVideo(Feed feed) {
        if (feed == null) {
            return false;
        }
        return feed.mPhoto.mIsTopVideo;
    }

    public static boolean isVideoType(Feed feed) {
        return getPhotoType(feed) == 1;
    }

    public static String newFakeId() {
        return "fake" + System.nanoTime();
    }

    public static void setCommentNum(Feed feed, int commentNum) {
        if (feed == null) {
            return;
        }
        feed.mCount.mCommentNum = commentNum;
    }

    /**
     * No-op when the flag already matches, so repeated calls never count twice. Otherwise flips
     * the flag and moves the like count one step, clamped at zero: liked with a count of 0, then
     * setLiked(false) gives -1, stored as 0.
     */
    public static void setLiked(Feed feed, boolean liked) {
        if (feed == null) {
            return;
        }
        if (isLiked(feed) == liked) {
            return;
        }
        feed.mPhoto.mIsLiked = liked;
        Count count = feed.mCount;
        count.mLikeNum = (liked ? 1 : -1) + count.mLikeNum;
        count.mLikeNum = Math.max(0, count.mLikeNum);
    }

    /**
     * Overwrites the count without touching the liked flag; needs a non-null feed.
     */
    public static void setLikeNum(Feed feed, int likeNum) {
        feed.mCount.mLikeNum = likeNum;
    }

    /**
     * The index becomes the "_p" part of getFeedKey.
     */
    public static void setPassBackIndex(Feed feed, int index) {
        feed.mPassBack.mSourceType = index;
    }
}
