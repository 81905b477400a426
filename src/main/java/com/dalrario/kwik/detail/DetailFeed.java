/*
 * Wraps a Feed as a FeedItem for the detail page. Its getters read photo, count, user, music and
 * UGC sound fields straight from the wrapped feed, and setCommentCount writes back into it. It
 * also keeps page-local state: an avatar url and a sound title, each computed on first request and
 * then cached, forwarded and downloaded flags, and an unsent comment draft. As a Parcelable it
 * writes only the wrapped feed, and DetailFeedCreator rebuilds it through the Parcel constructor.
 */
package com.dalrario.kwik.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.UgcSound;
import com.dalrario.kwik.model.User;

import app.detail.photo.DetailFeedCreator;
import app.feed.model.FeedItem;
import app.feed.user.FeedUtils;
import app.player.size.VideoSize;
import app.common.ResourceUtils;
import app.util.CollectionUtils;
import app.util.StringUtils2;

import xyz.fenverio.ad.ads.NativeAd;

public class DetailFeed extends FeedItem implements Parcelable, VideoSize {
    public static final Parcelable.Creator<DetailFeed> CREATOR = new DetailFeedCreator();
    public String cachedId;
    public String avatarUrl = "";
    /**
     * Set on the first getAvatarUrl call, so later calls return the stored value even when it
     * stayed "".
     */
    public boolean avatarResolved;
    public String soundTitle;
    /**
     * Same role for getSoundTitle; the cached title may be null.
     */
    public boolean titleResolved;
    public boolean forwarded;
    public boolean downloaded;
    /**
     * Comment text typed on this page and not sent yet; kept while the feed stays in the pager.
     */
    public String commentDraft;

    public DetailFeed(Feed feed) {
        super(feed);
    }

    public DetailFeed(Parcel source) {
        super(source);
    }

    public int getForwardCount() {
        return feed.mCount.mForwardNum;
    }

    public void setCommentCount(int commentCount) {
        this.feed.mCount.mCommentNum = commentCount;
    }

    @Override
    public int getWidth() {
        return feed.mPhoto.mWidth;
    }

    public NativeAd getNativeAd() {
        return feed.mNativeAd;
    }

    public Feed getFeed() {
        return feed;
    }

    public int getDisplayType() {
        return FeedUtils.getCoverColor(feed);
    }

    public String getExpTag() {
        return feed.mPassBack.mExpTag;
    }

    public String getPassBackValue() {
        return feed.mPassBack.value;
    }

    public MultipleRate getMultipleRate() {
        return feed.mPhoto.mMultipleRate;
    }

    public Music getMusic() {
        return feed.mPhoto.mMusic;
    }

    public String getAvatarUrl() {
        if (avatarResolved) {
            return avatarUrl;
        }
        avatarResolved = true;
        // Music takes priority: when present, its avatar url is used, with null turned into "".
        // Otherwise a UGC photo uses its first cover url if it has any covers. With neither, the
        // initial "" is kept.
        if (getMusic() != null) {
            avatarUrl = StringUtils2.emptyIfNull((CharSequence) getMusic().mAvatarUrl);
        } else if (isUgcPhoto()) {
            if (!CollectionUtils.isEmpty((Object) getUgcCoverUrls())) {
                avatarUrl = getUgcCoverUrls()[0].mUrl;
            }
        }
        return avatarUrl;
    }

    public String getSoundTitle() {
        if (titleResolved) {
            return soundTitle;
        }
        titleResolved = true;
        if (isUgcPhoto()) {
            String authorName = getUgcAuthorName();
            if (!TextUtils.isEmpty(authorName)) {
                // Example: author "Ann" gives the ugc_sounds string formatted with "Ann", followed
                // by " --Ann".
                soundTitle = ResourceUtils.getFormattedString(R.string.ugc_sounds, authorName) + " --" + authorName;
            } else {
                soundTitle = null;
            }
        } else if (getMusic() != null) {
            soundTitle = getMusic().mName;
        }
        return soundTitle;
    }

    public String getPhotoId() {
        return feed.mPhoto.mId;
    }

    public String getCaption() {
        return FeedUtils.getFeedKey(feed);
    }

    public String getUgcAuthorName() {
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        // A missing UGC sound yields "" here and in getUgcSoundId, but null from getUgcCoverUrls.
        return ugcSound != null ? ugcSound.mAuthorName : "";
    }

    public CDNUrl[] getUgcCoverUrls() {
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        return ugcSound != null ? ugcSound.mCoverCdnUrls : null;
    }

    public String getUgcSoundId() {
        UgcSound ugcSound = feed.mPhoto.mUgcSound;
        return ugcSound != null ? ugcSound.mId : "";
    }

    public User getUser() {
        return feed.mUser;
    }

    public String getUserId() {
        return String.valueOf(feed.mUser.mId);
    }

    public String getUserName() {
        return feed.mUser.mName;
    }

    public boolean isTop() {
        return FeedUtils.isAdFeed(feed);
    }

    public boolean isLiked() {
        return feed.mPhoto.mIsLiked;
    }

    public boolean isCommentDisabled() {
        return feed.mPhoto.mIsDenyComment;
    }

    public boolean isUgcPhoto() {
        return FeedUtils.hasUgcSound(getFeed());
    }

    public boolean isAd() {
        return FeedUtils.isVideoType(feed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped feed is written. The cached avatar and title, the flags and the comment
        // draft are not carried across a parcel.
        dest.writeParcelable(this.feed, flags);
    }

    public int getCommentCount() {
        return feed.mCount.mCommentNum;
    }

    public int getDownloadCount() {
        return feed.mCount.mDownloadNum;
    }

    public int getLikeCount() {
        return feed.mCount.mLikeNum;
    }

    @Override
    public int getHeight() {
        return feed.mPhoto.mHeight;
    }
}
