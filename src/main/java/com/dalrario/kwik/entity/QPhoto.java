/*
 * Wraps one parsed photo record for the UI and adds client-side state that the record itself does
 * not hold. Nearly every getter reads straight through the final entity field. A few do small
 * derivations: null checks that fall back to 0 or an empty array, and flag tests against fixed
 * numbers. Equality and hashing come from the entity's photo id, while matchesObject keeps plain
 * object identity. When parcelled, the entity is written first and the wrapper's own fields after
 * it, and the Parcel constructor reads them back in the same order.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.span.model.SpanItem;
import app.entity.PhotoCreator;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.response.LocationResponse;

import java.util.List;
import java.util.Map;

public class QPhoto implements Parcelable, SpanItem {
    /**
     * Static creator that Android looks up by this name to rebuild QPhoto objects from a Parcel.
     */
    public static final Parcelable.Creator<QPhoto> CREATOR = new PhotoCreator();
    /**
     * Final, so a wrapper always points at the entity it was built with, though that entity's own
     * fields stay mutable.
     */
    public final QPhotoEntity entity;
    /**
     * From here down, the fields live only on the wrapper, not in the entity, and they travel with
     * it only through writeToParcel.
     */
    public MultipleRate multipleRate;
    public int sortOrder;
    public int index;
    public long timestamp;
    public String tag;
    public String token;
    public String path;
    public String label;
    public String extraInfo;

    public QPhoto(QPhotoEntity qPhotoEntity) {
        this.entity = qPhotoEntity;
    }

    /**
     * True only when the derived atlas type is exactly 1. A photo with no ext params or no atlas
     * gets type 0, so it is neither an atlas nor a single picture.
     */
    public static boolean isAtlas(QPhoto qPhoto) {
        return qPhoto.getAtlasType() == 1;
    }

    public static boolean isSinglePicture(QPhoto qPhoto) {
        return qPhoto.getAtlasType() == 2;
    }

    public String getRecoReason() {
        return this.entity.mRecoReason;
    }

    /**
     * Backed by the entity field that Gson fills from the show_count key.
     */
    public long getShareCount() {
        return this.entity.mShareCount;
    }

    public long getSnapShowDeadline() {
        return this.entity.mSnapShowDeadline;
    }

    public String getSource() {
        return this.entity.mSource;
    }

    public int getTagHashType() {
        return this.entity.mTagHashType;
    }

    public List<TagItem> getTagItems() {
        return this.entity.mTagItems;
    }

    public int getIndex() {
        return this.index;
    }

    public String getUgcSoundAuthorName() {
        return this.entity.mUgcSoundAuthorName;
    }

    public String getUgcSoundPhotoId() {
        return this.entity.mUgcSoundPhotoId;
    }

    public int getUsC() {
        return this.entity.mUsC;
    }

    public int getUsD() {
        return this.entity.mUsD;
    }

    public QUser getUser() {
        return this.entity.mUser;
    }

    /**
     * These three read through the entity's user without a null check, so they need an entity
     * whose user is set.
     */
    public String getUserId() {
        return this.entity.mUser.getUserId();
    }

    public String getUserName() {
        return this.entity.mUser.getUserName();
    }

    public String getUserAvatar() {
        return this.entity.mUser.getHeadUrl();
    }

    public CDNUrl[] getVideoUrls() {
        return this.entity.mVideoUrls;
    }

    /**
     * Reads ext params without the null check getAtlas uses, so it relies on ext params being
     * present, as they are on a newly built entity.
     */
    public int getWidth() {
        return this.entity.mExtParams.mWidth;
    }

    public boolean hasMagicFaceTag() {
        return this.entity.mHasMagicFaceTag;
    }

    public boolean hasMusicTag() {
        return this.entity.mHasMusicTag;
    }

    public boolean hasUgcSound() {
        return this.entity.mHasUgcSound;
    }

    /**
     * Hated means exactly 1, while isLiked treats any positive value as liked; values such as 2 or
     * -1 count as not hated.
     */
    public boolean isHated() {
        return this.entity.mHated == 1;
    }

    public boolean isInappropriate() {
        return this.entity.mInappropriate;
    }

    public boolean isLiked() {
        return this.entity.mLiked > 0;
    }

    /**
     * A photo status of 0 marks the photo available; any other value means not available.
     */
    public boolean isAvailable() {
        return this.entity.mPhotoStatus == 0;
    }

    public boolean isRedPack() {
        return this.entity.mRedPack;
    }

    public boolean isTagTop() {
        return this.entity.mTagTop;
    }

    public boolean isTopPhoto() {
        return this.entity.mTopPhoto;
    }

    public int getCommentCount() {
        return this.entity.mCommentCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLikeCount() {
        return this.entity.mLikeCount;
    }

    public CDNUrl[] getOverrideCoverThumbnailUrls() {
        return this.entity.mOverrideCoverThumbnailUrls;
    }

    public int getViewCount() {
        return this.entity.mViewCount;
    }

    /**
     * Returns 0 rather than failing when the record carries no override cover size.
     */
    public int getOverrideCoverWidth() {
        QPhotoEntity.CoverSize coverSize = this.entity.mOverrideCoverSize;
        if (coverSize == null) {
            return 0;
        }
        return coverSize.mWidth;
    }

    @Override
    public boolean equals(Object obj) {
        // Non-QPhoto arguments fall back to Object identity. Two QPhotos are equal when their
        // photo ids match, and TextUtils.equals also treats two null ids as equal.
        if (!(obj instanceof QPhoto)) {
            return super.equals(obj);
        }
        return TextUtils.equals(getPhotoId(), ((QPhoto) obj).getPhotoId());
    }

    public QPhotoEntity.Atlas getAtlas() {
        QPhotoEntity.ExtParams extParams = this.entity.mExtParams;
        if (extParams != null) {
            return extParams.mAtlas;
        }
        return null;
    }

    /**
     * Yields 0 when either ext params or its atlas is missing, otherwise the atlas type. For
     * example, an atlas with type 2 makes isSinglePicture true.
     */
    public int getAtlasType() {
        QPhotoEntity.ExtParams extParams = this.entity.mExtParams;
        if (extParams == null || extParams.mAtlas == null) {
            return 0;
        }
        return this.entity.mExtParams.mAtlas.mType;
    }

    public String getCaption() {
        return this.entity.mCaption;
    }

    /**
     * Hashes the photo id, so photos that are equal under equals land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return getPhotoId().hashCode();
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CDNUrl[] getCoverThumbnailUrls() {
        return this.entity.mCoverThumbnailUrls;
    }

    public CDNUrl[] getCoverUrls() {
        return this.entity.mCoverUrls;
    }

    public int getDelay() {
        return this.entity.mExtParams.mDelay;
    }

    public String getDisplayRecoReason() {
        return this.entity.mDisplayRecoReason;
    }

    public String getExpTag() {
        return this.entity.mExpTag;
    }

    /**
     * Copies the likers list into a new array of the same size, so changes to the returned array
     * don't touch the entity's list.
     */
    public QUser[] getExtraLikers() {
        List<QUser> list = this.entity.mExtraLikers;
        return (QUser[]) list.toArray(new QUser[list.size()]);
    }

    /**
     * Returns the entity's map itself, so any change made through it changes the entity.
     */
    public Map<String, String> getForwardStatsParams() {
        return this.entity.mForwardStatsParams;
    }

    /**
     * Unlike the other URL getters, this one turns a missing H.265 list into an empty array
     * instead of returning null.
     */
    public CDNUrl[] getH265Urls() {
        CDNUrl[] cDNUrlArr = this.entity.mH265Urls;
        return cDNUrlArr == null ? new CDNUrl[0] : cDNUrlArr;
    }

    public int getHeight() {
        return this.entity.mExtParams.mHeight;
    }

    public long getHomePageAutoPlayDurationInMs() {
        return this.entity.mHomePageAutoPlayDurationInMs;
    }

    public List<String> getHosts() {
        return this.entity.mHosts;
    }

    public long getKoinCount() {
        return this.entity.mExtParams.mKoinCount;
    }

    public long getListLoadSequenceId() {
        return this.entity.mListLoadSequenceID;
    }

    public String getLiveStreamId() {
        return this.entity.mLiveStreamId;
    }

    // Identity comparison, bypassing the photo-id based equals().
    @Override
    public boolean matchesObject(Object obj) {
        return super.equals(obj);
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 0 tells Android that the parcelled data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.entity, flags);
        parcel.writeParcelable(this.multipleRate, flags);
        parcel.writeInt(this.index);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.tag);
        parcel.writeString(this.token);
        parcel.writeString(this.path);
        parcel.writeString(this.label);
        parcel.writeString(this.extraInfo);
        parcel.writeInt(this.sortOrder);
    }

    public LocationResponse.Location getLocation() {
        return this.entity.mLocation;
    }

    public Music getMusic() {
        return this.entity.mMusic;
    }

    public String getPhotoId() {
        return this.entity.mPhotoId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isExpectFreeTraffic() {
        return this.entity.mExpectFreeTraffic;
    }

    public int getOverrideCoverHeight() {
        QPhotoEntity.CoverSize coverSize = this.entity.mOverrideCoverSize;
        if (coverSize == null) {
            return 0;
        }
        return coverSize.mHeight;
    }

    /**
     * Reads in exactly the order writeToParcel writes, with sortOrder last in both. Class loaders
     * are passed so the nested Parcelables can be found.
     */
    public QPhoto(Parcel parcel) {
        this.entity = (QPhotoEntity) parcel.readParcelable(QPhotoEntity.class.getClassLoader());
        this.multipleRate = (MultipleRate) parcel.readParcelable(MultipleRate.class.getClassLoader());
        this.index = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.tag = parcel.readString();
        this.token = parcel.readString();
        this.path = parcel.readString();
        this.label = parcel.readString();
        this.extraInfo = parcel.readString();
        this.sortOrder = parcel.readInt();
    }
}
