/*
 * Holds one photo record as parsed by Gson, with each field bound to a JSON key by
 * @SerializedName, and carries it between Android components as a Parcelable. Nested types model
 * parts of the record: ext params with size, interval and atlas or single-picture data, cover
 * sizes, and CDN entries. Every class here has a writeToParcel and a Parcel constructor that must
 * walk the same fields in the same order, because a Parcel is read back by position. Some fields
 * start with defaults, so a record built by the no-argument constructor has empty strings and
 * collections there instead of nulls.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.AtlasCoverSizeCreator;
import app.entity.AtlasCreator;
import app.entity.CDNInfoCreator;
import app.entity.CoverSizeCreator;
import app.entity.ExtParamsCreator;
import app.entity.PhotoEntityCreator;
import app.entity.SinglePictureCreator;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.response.LocationResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QPhotoEntity implements Parcelable {
    /**
     * Creator that Android looks up by this name to rebuild entities from a Parcel.
     */
    public static final Parcelable.Creator<QPhotoEntity> CREATOR = new PhotoEntityCreator();
    @SerializedName("caption")
    public String mCaption;
    @SerializedName("comment_count")
    public int mCommentCount;
    @SerializedName("cover_thumbnail_urls")
    public CDNUrl[] mCoverThumbnailUrls;
    @SerializedName("cover_urls")
    public CDNUrl[] mCoverUrls;
    @SerializedName("display_reco_reason")
    public String mDisplayRecoReason;
    /**
     * Defaults such as this empty string stay in place when Gson reads JSON that lacks the key,
     * because the public no-argument constructor runs the field initializers first.
     */
    @SerializedName("exp_tag")
    public String mExpTag = "";
    @SerializedName("expectFreeTraffic")
    public boolean mExpectFreeTraffic;
    /**
     * Starts as an empty ExtParams, so QPhoto's width, height, delay and coin getters have an
     * object to read on a new entity. A Parcel read replaces it with whatever was written, which
     * may be null.
     */
    @SerializedName("ext_params")
    public ExtParams mExtParams = new ExtParams();
    @SerializedName("likers")
    public List<QUser> mExtraLikers = new ArrayList<>();
    /**
     * Not written to the Parcel, so an entity rebuilt from one always has an empty map here,
     * whatever the sender held.
     */
    @SerializedName("forward_stats_params")
    public HashMap<String, String> mForwardStatsParams = new HashMap<>();
    @SerializedName("main_mv_urls_h265")
    public CDNUrl[] mH265Urls;
    @SerializedName("hasMagicFaceTag")
    public boolean mHasMagicFaceTag;
    @SerializedName("hasMusicTag")
    public boolean mHasMusicTag;
    @SerializedName("hasUgcSound")
    public boolean mHasUgcSound;
    /**
     * Stored as an int; QPhoto treats only 1 as hated.
     */
    @SerializedName("hated")
    public int mHated;
    @SerializedName("homePageAutoPlayDurationInMs")
    public long mHomePageAutoPlayDurationInMs;
    @SerializedName("hosts")
    public List<String> mHosts = new ArrayList<>();
    @SerializedName("inappropriate")
    public boolean mInappropriate;
    /**
     * QPhoto treats any value above 0 as liked.
     */
    @SerializedName("liked")
    public int mLiked;
    @SerializedName("like_count")
    public int mLikeCount;
    @SerializedName("liveStreamId")
    public String mLiveStreamId = "";
    @SerializedName("poi")
    public LocationResponse.Location mLocation;
    @SerializedName("llsid")
    public long mListLoadSequenceID;
    @SerializedName("main_mv_urls")
    public CDNUrl[] mVideoUrls;
    @SerializedName("music")
    public Music mMusic;
    @SerializedName("override_cover_size")
    public CoverSize mOverrideCoverSize;
    @SerializedName("override_cover_thumbnail_urls")
    public CDNUrl[] mOverrideCoverThumbnailUrls;
    @SerializedName("photo_id")
    public String mPhotoId;
    /**
     * QPhoto treats 0 as available and any other status as not available.
     */
    @SerializedName("photo_status")
    public int mPhotoStatus;
    @SerializedName("position")
    public int mPosition;
    @SerializedName("redPack")
    public boolean mRedPack;
    @SerializedName("reco_reason")
    public String mRecoReason;
    @SerializedName("main_mv_urls_rate")
    public List<RateUrlItem> mRateVideoUrls;
    /**
     * Read from the show_count key, although QPhoto exposes it as getShareCount.
     */
    @SerializedName("show_count")
    public long mShareCount;
    @SerializedName("snapShowDeadline")
    public long mSnapShowDeadline;
    @SerializedName("source")
    public String mSource = "";
    @SerializedName("tagTop")
    public boolean mTagTop;
    @SerializedName("tags")
    public List<TagItem> mTagItems;
    @SerializedName("tag_hash_type")
    public int mTagHashType;
    /**
     * Thumbnail height and width are filled by Gson but not parcelled, so both are 0 after a
     * Parcel round trip.
     */
    @SerializedName("thumbnail_height")
    public int mThumbnailHeight;
    @SerializedName("thumbnail_width")
    public int mThumbnailWidth;
    @SerializedName("time")
    public String mTime;
    @SerializedName("timestamp")
    public long mTimestamp;
    @SerializedName("profile_top_photo")
    public boolean mTopPhoto;
    @SerializedName("type")
    public int mType;
    @SerializedName("ugcSoundAuthorName")
    public String mUgcSoundAuthorName;
    /**
     * Filled from the ugcSoundCover key but not parcelled, so it is null after a Parcel round
     * trip.
     */
    @SerializedName("ugcSoundCover")
    public CDNUrl[] mUgcSoundCover;
    @SerializedName("ugcSoundPhotoId")
    public String mUgcSoundPhotoId;
    @SerializedName("us_c")
    public int mUsC;
    @SerializedName("us_d")
    public int mUsD;
    @SerializedName("user")
    public QUser mUser;
    @SerializedName("view_count")
    public int mViewCount;

    /**
     * Leaves every field at its declared default: empty strings for exp tag, live stream id and
     * source, empty lists and map, a fresh ExtParams, and null or zero elsewhere.
     */
    public QPhotoEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.mUser, flags);
        parcel.writeInt(this.mType);
        parcel.writeParcelable(this.mExtParams, flags);
        parcel.writeInt(this.mViewCount);
        parcel.writeInt(this.mLikeCount);
        parcel.writeInt(this.mCommentCount);
        parcel.writeString(this.mPhotoId);
        parcel.writeString(this.mCaption);
        parcel.writeLong(this.mSnapShowDeadline);
        // Typed arrays and lists are written with their length. A null array or list is written as
        // a marker, so the reader gets null back rather than an empty array.
        parcel.writeTypedArray(this.mCoverThumbnailUrls, flags);
        parcel.writeTypedArray(this.mOverrideCoverThumbnailUrls, flags);
        parcel.writeParcelable(this.mOverrideCoverSize, flags);
        parcel.writeTypedArray(this.mCoverUrls, flags);
        parcel.writeTypedArray(this.mVideoUrls, flags);
        parcel.writeTypedList(this.mRateVideoUrls);
        parcel.writeTypedArray(this.mH265Urls, flags);
        parcel.writeLong(this.mTimestamp);
        parcel.writeString(this.mTime);
        parcel.writeInt(this.mPhotoStatus);
        parcel.writeString(this.mSource);
        parcel.writeString(this.mExpTag);
        parcel.writeInt(this.mUsD);
        parcel.writeInt(this.mUsC);
        parcel.writeString(this.mRecoReason);
        parcel.writeLong(this.mListLoadSequenceID);
        parcel.writeLong(this.mShareCount);
        parcel.writeString(this.mLiveStreamId);
        parcel.writeParcelable(this.mLocation, flags);
        parcel.writeString(this.mDisplayRecoReason);
        // Hosts go out as a plain string list and are read back with createStringArrayList.
        parcel.writeStringList(this.mHosts);
        parcel.writeInt(this.mLiked);
        parcel.writeTypedList(this.mTagItems);
        parcel.writeByte((byte) (this.mTagTop ? 1 : 0));
        parcel.writeByte((byte) (this.mHasMusicTag ? 1 : 0));
        parcel.writeLong(this.mHomePageAutoPlayDurationInMs);
        parcel.writeByte((byte) (this.mHasMagicFaceTag ? 1 : 0));
        parcel.writeInt(this.mTagHashType);
        parcel.writeInt(this.mPosition);
        parcel.writeParcelable(this.mMusic, flags);
        parcel.writeTypedList(this.mExtraLikers);
        parcel.writeByte((byte) (this.mInappropriate ? 1 : 0));
        parcel.writeByte((byte) (this.mTopPhoto ? 1 : 0));
        parcel.writeByte((byte) (this.mExpectFreeTraffic ? 1 : 0));
        parcel.writeByte((byte) (this.mRedPack ? 1 : 0));
        parcel.writeInt(this.mHated);
        parcel.writeByte((byte) (this.mHasUgcSound ? 1 : 0));
        parcel.writeString(this.mUgcSoundPhotoId);
        parcel.writeString(this.mUgcSoundAuthorName);
    }

    /**
     * Rebuilds the entity in the exact write order. The field initializers run first, then each
     * read overwrites its default. For example, an exp tag written as null comes back null rather
     * than as the empty string.
     */
    public QPhotoEntity(Parcel parcel) {
        this.mUser = (QUser) parcel.readParcelable(QUser.class.getClassLoader());
        this.mType = parcel.readInt();
        this.mExtParams = (ExtParams) parcel.readParcelable(ExtParams.class.getClassLoader());
        this.mViewCount = parcel.readInt();
        this.mLikeCount = parcel.readInt();
        this.mCommentCount = parcel.readInt();
        this.mPhotoId = parcel.readString();
        this.mCaption = parcel.readString();
        this.mSnapShowDeadline = parcel.readLong();
        this.mCoverThumbnailUrls = (CDNUrl[]) parcel.createTypedArray(CDNUrl.CREATOR);
        this.mOverrideCoverThumbnailUrls = (CDNUrl[]) parcel.createTypedArray(CDNUrl.CREATOR);
        this.mOverrideCoverSize = (CoverSize) parcel.readParcelable(CoverSize.class.getClassLoader());
        this.mCoverUrls = (CDNUrl[]) parcel.createTypedArray(CDNUrl.CREATOR);
        this.mVideoUrls = (CDNUrl[]) parcel.createTypedArray(CDNUrl.CREATOR);
        this.mRateVideoUrls = parcel.createTypedArrayList(RateUrlItem.CREATOR);
        this.mH265Urls = (CDNUrl[]) parcel.createTypedArray(CDNUrl.CREATOR);
        this.mTimestamp = parcel.readLong();
        this.mTime = parcel.readString();
        this.mPhotoStatus = parcel.readInt();
        this.mSource = parcel.readString();
        this.mExpTag = parcel.readString();
        this.mUsD = parcel.readInt();
        this.mUsC = parcel.readInt();
        this.mRecoReason = parcel.readString();
        this.mListLoadSequenceID = parcel.readLong();
        this.mShareCount = parcel.readLong();
        this.mLiveStreamId = parcel.readString();
        this.mLocation = (LocationResponse.Location) parcel.readParcelable(LocationResponse.Location.class.getClassLoader());
        this.mDisplayRecoReason = parcel.readString();
        this.mHosts = parcel.createStringArrayList();
        this.mLiked = parcel.readInt();
        this.mTagItems = parcel.createTypedArrayList(TagItem.CREATOR);
        // Any nonzero byte reads as true, matching the 1 or 0 written for each boolean.
        this.mTagTop = parcel.readByte() != 0;
        this.mHasMusicTag = parcel.readByte() != 0;
        this.mHomePageAutoPlayDurationInMs = parcel.readLong();
        this.mHasMagicFaceTag = parcel.readByte() != 0;
        this.mTagHashType = parcel.readInt();
        this.mPosition = parcel.readInt();
        this.mMusic = (Music) parcel.readParcelable(Music.class.getClassLoader());
        // Likers are read with QUser's creator, so the list holds fresh QUser objects built from
        // the parcel.
        this.mExtraLikers = parcel.createTypedArrayList(QUser.CREATOR);
        this.mInappropriate = parcel.readByte() != 0;
        this.mTopPhoto = parcel.readByte() != 0;
        this.mExpectFreeTraffic = parcel.readByte() != 0;
        this.mRedPack = parcel.readByte() != 0;
        this.mHated = parcel.readInt();
        this.mHasUgcSound = parcel.readByte() != 0;
        this.mUgcSoundPhotoId = parcel.readString();
        this.mUgcSoundAuthorName = parcel.readString();
    }

    /**
     * One CDN entry: a cdn string plus a flag from the isFreeTraffic key, held in the cdnList
     * arrays of SinglePicture and Atlas.
     */
    public static class CDNInfo implements Parcelable {
        public static final Parcelable.Creator<CDNInfo> CREATOR = new CDNInfoCreator();
        @SerializedName("cdn")
        public String mCdn;
        @SerializedName("isFreeTraffic")
        public boolean mIsFreeTraffic;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.mCdn);
            parcel.writeByte((byte) (this.mIsFreeTraffic ? 1 : 0));
        }

        /**
         * This is the only constructor, as it is for every nested type below except ExtParams,
         * which also has a no-argument one.
         */
        public CDNInfo(Parcel parcel) {
            this.mCdn = parcel.readString();
            this.mIsFreeTraffic = parcel.readByte() != 0;
        }
    }

    /**
     * Record read from the single key of ext params. It shares type, cdnList, music and volume
     * with Atlas but has no string list or sizes.
     */
    public static class SinglePicture implements Parcelable {
        public static final Parcelable.Creator<SinglePicture> CREATOR = new SinglePictureCreator();
        @SerializedName("type")
        public int mType;
        @SerializedName("cdnList")
        public CDNInfo[] mCdnList;
        @SerializedName("music")
        public String mMusic;
        @SerializedName("volume")
        public float mVolume;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mType);
            // Writes type, CDN list, music and volume, and the constructor reads the same four in
            // that order.
            parcel.writeTypedArray(this.mCdnList, flags);
            parcel.writeString(this.mMusic);
            parcel.writeFloat(this.mVolume);
        }

        public SinglePicture(Parcel parcel) {
            this.mType = parcel.readInt();
            this.mCdnList = (CDNInfo[]) parcel.createTypedArray(CDNInfo.CREATOR);
            this.mMusic = parcel.readString();
            this.mVolume = parcel.readFloat();
        }
    }

    /**
     * Record read from the atlas key of ext params. Its mType is what QPhoto.getAtlasType returns:
     * 1 makes isAtlas true and 2 makes isSinglePicture true.
     */
    public static class Atlas implements Parcelable {
        public static final Parcelable.Creator<Atlas> CREATOR = new AtlasCreator();
        @SerializedName("type")
        public int mType;
        @SerializedName("cdnList")
        public CDNInfo[] mCdnList;
        /**
         * Strings under the list key, parcelled as a plain string array. The size entries travel
         * separately as a typed array right after it.
         */
        @SerializedName("list")
        public String[] mList;
        @SerializedName("size")
        public AtlasCoverSize[] mSize;
        @SerializedName("music")
        public String mMusic;
        @SerializedName("volume")
        public float mVolume;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mType);
            parcel.writeTypedArray(this.mCdnList, flags);
            parcel.writeStringArray(this.mList);
            parcel.writeTypedArray(this.mSize, flags);
            parcel.writeString(this.mMusic);
            parcel.writeFloat(this.mVolume);
        }

        public Atlas(Parcel parcel) {
            this.mType = parcel.readInt();
            this.mCdnList = (CDNInfo[]) parcel.createTypedArray(CDNInfo.CREATOR);
            this.mList = parcel.createStringArray();
            this.mSize = (AtlasCoverSize[]) parcel.createTypedArray(AtlasCoverSize.CREATOR);
            this.mMusic = parcel.readString();
            this.mVolume = parcel.readFloat();
        }
    }

    /**
     * Float width and height read from the w and h keys. CoverSize, by contrast, holds int width
     * and height under full key names.
     */
    public static class AtlasCoverSize implements Parcelable {
        public static final Parcelable.Creator<AtlasCoverSize> CREATOR = new AtlasCoverSizeCreator();
        @SerializedName("w")
        public float mWidth;
        @SerializedName("h")
        public float mHeight;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeFloat(this.mWidth);
            parcel.writeFloat(this.mHeight);
        }

        public AtlasCoverSize(Parcel parcel) {
            this.mWidth = parcel.readFloat();
            this.mHeight = parcel.readFloat();
        }
    }

    /**
     * Int size read from override_cover_size. QPhoto's override cover width and height getters
     * return 0 when this whole object is absent.
     */
    public static class CoverSize implements Parcelable {
        public static final Parcelable.Creator<CoverSize> CREATOR = new CoverSizeCreator();
        @SerializedName("width")
        public int mWidth;
        @SerializedName("height")
        public int mHeight;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mWidth);
            parcel.writeInt(this.mHeight);
        }

        public CoverSize(Parcel parcel) {
            this.mWidth = parcel.readInt();
            this.mHeight = parcel.readInt();
        }
    }

    /**
     * Extra parameters under ext_params. Several JSON keys differ from the field names, such as
     * interval for mDelay, mtype for mType and kwaikoin for mKoinCount.
     */
    public static class ExtParams implements Parcelable {
        public static final Parcelable.Creator<ExtParams> CREATOR = new ExtParamsCreator();
        @SerializedName("atlas")
        public Atlas mAtlas;
        /**
         * Default string kept for an ExtParams made by the no-argument constructor, including the
         * one each new QPhotoEntity starts with. A Parcel read replaces it with the written value.
         */
        @SerializedName("color")
        public String mColor = "00000000";
        @SerializedName("interval")
        public int mDelay;
        @SerializedName("h")
        public int mHeight;
        @SerializedName("kwaikoin")
        public long mKoinCount;
        @SerializedName("single")
        public SinglePicture mSinglePicture;
        @SerializedName("mtype")
        public int mType;
        @SerializedName("w")
        public int mWidth;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mType);
            parcel.writeInt(this.mWidth);
            parcel.writeInt(this.mHeight);
            parcel.writeInt(this.mDelay);
            parcel.writeString(this.mColor);
            parcel.writeParcelable(this.mAtlas, flags);
            parcel.writeParcelable(this.mSinglePicture, flags);
            parcel.writeLong(this.mKoinCount);
        }

        /**
         * Needed for the default ExtParams that QPhotoEntity creates in its field initializer.
         */
        public ExtParams() {}

        public ExtParams(Parcel parcel) {
            this.mType = parcel.readInt();
            this.mWidth = parcel.readInt();
            this.mHeight = parcel.readInt();
            this.mDelay = parcel.readInt();
            this.mColor = parcel.readString();
            // readParcelable returns null when null was written, so a photo without an atlas comes
            // back with mAtlas null and getAtlasType 0.
            this.mAtlas = (Atlas) parcel.readParcelable(Atlas.class.getClassLoader());
            this.mSinglePicture = (SinglePicture) parcel.readParcelable(SinglePicture.class.getClassLoader());
            this.mKoinCount = parcel.readLong();
        }
    }
}
