/*
 * Models one feed photo or video as sent by the server: ids and sizes, cover and media CDN URLs,
 * rate variants, flags, music, sound and template data. Gson fills it from JSON, and Android
 * parcels copy it between components. As a Playable, it exposes play() and isPlaying(). play()
 * labels the MultipleRate variants in place, so code reading mLabel or mHasWatermark on those
 * items sees the values set here only after play() has run.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.entity.PlayerStateHelper;
import app.entity.Playable;
import com.app.core.model.PhotoCreator;
import app.feed.model.PlayInfo;
import com.google.gson.annotations.SerializedName;

public class Photo implements Parcelable, Playable {

  @SerializedName(value = "id")
  public String mId;

  @SerializedName(value = "type")
  public int mType;

  @SerializedName(value = "size")
  public String mSize;

  @SerializedName(value = "title")
  public String mTitle;

  @SerializedName(value = "timestamp")
  public long mTimestamp;

  @SerializedName(value = "color")
  public String mCoverColor;

  @SerializedName(value = "thumbnail_width")
  public int mThumbnailWidth;

  @SerializedName(value = "thumbnail_height")
  public int mThumbnailHeight;

  @SerializedName(value = "thumbnail")
  public CDNUrl[] mThumbnailCdnUrls;

  @SerializedName(value = "audio")
  public CDNUrl[] mAudioCdnUrls;

  @SerializedName(value = "width")
  public int mWidth;

  @SerializedName(value = "height")
  public int mHeight;

  @SerializedName(value = "video")
  public CDNUrl[] mVideoCdnUrls;

  @SerializedName(value = "multiple_rate")
  public MultipleRate mMultipleRate;

  @SerializedName(value = "is_top")
  public boolean mIsTopVideo;

  @SerializedName(value = "private")
  public boolean mIsPrivate;

  @SerializedName(value = "deny_comment")
  public boolean mIsDenyComment;

  @SerializedName(value = "deny_download")
  public boolean mIsDenyDownload;

  @SerializedName(value = "duration")
  public long mVideoDuration;

  @SerializedName(value = "liked")
  public boolean mIsLiked;

  @SerializedName(value = "music")
  public Music mMusic;

  @SerializedName(value = "ugc_sound")
  public UgcSound mUgcSound;

  @SerializedName(value = "mv_template_id")
  public String mMvTemplateId;

  @SerializedName(value = "poster_template_id")
  public String mPosterTemplateId;

  @SerializedName(value = "allow_re_edit")
  public boolean mAllowReedit;

  @SerializedName(value = "badge")
  public Badge mBadge;

  @SerializedName(value = "action")
  public Action mAction;

  @SerializedName(value = "adaptationSet")
  public PlayInfo[] mAdaptationSet;

  public static final Creator<Photo> CREATOR = new PhotoCreator();

  public Photo() {
  }

  // Labels each rate item with its quality and marks the watermarked ones.
  @Override
  public void play() {
    // With no rate data, nothing is labeled and the method has no effect. Each variant is checked
    // separately, so a missing one is simply skipped.
    if (mMultipleRate != null) {
      if (mMultipleRate.mLow != null) {
        mMultipleRate.mLow.mLabel = "low";
      }
      if (mMultipleRate.mMiddle != null) {
        mMultipleRate.mMiddle.mLabel = "middle";
      }
      if (mMultipleRate.mHigh != null) {
        mMultipleRate.mHigh.mLabel = "high";
      }
      // The GIF item gets its own label and is always flagged as watermarked.
      if (mMultipleRate.mGif != null) {
        mMultipleRate.mGif.mLabel = "gif";
        mMultipleRate.mGif.mHasWatermark = true;
      }
      // Watermarked variants reuse the plain labels, so mHasWatermark is the only field set here
      // that tells mLowWithWatermark apart from mLow. The plain items' flag is left as it was.
      if (mMultipleRate.mLowWithWatermark != null) {
        mMultipleRate.mLowWithWatermark.mLabel = "low";
        mMultipleRate.mLowWithWatermark.mHasWatermark = true;
      }
      if (mMultipleRate.mMiddleWithWatermark != null) {
        mMultipleRate.mMiddleWithWatermark.mLabel = "middle";
        mMultipleRate.mMiddleWithWatermark.mHasWatermark = true;
      }
      if (mMultipleRate.mHighWithWatermark != null) {
        mMultipleRate.mHighWithWatermark.mLabel = "high";
        mMultipleRate.mHighWithWatermark.mHasWatermark = true;
      }
    }
  }

  @Override
  public boolean isPlaying() {
    // The answer comes entirely from PlayerStateHelper.isPlayable, called with this photo. No
    // field of this class is read here.
    return PlayerStateHelper.isPlayable(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in one fixed order, and Photo(Parcel) reads them back in the same order,
    // so any change must be made on both sides. mIsTopVideo, mVideoDuration and mAdaptationSet are
    // not written, so a parceled copy holds false, 0 and null for them.
    dest.writeString(this.mId);
    dest.writeInt(this.mType);
    dest.writeString(this.mSize);
    dest.writeString(this.mTitle);
    dest.writeLong(this.mTimestamp);
    dest.writeString(this.mCoverColor);
    dest.writeInt(this.mThumbnailWidth);
    dest.writeInt(this.mThumbnailHeight);
    // writeTypedArray records a null array as null, and createTypedArray returns null for it, so
    // missing URL lists survive the round trip as null.
    dest.writeTypedArray(this.mThumbnailCdnUrls, flags);
    dest.writeTypedArray(this.mAudioCdnUrls, flags);
    dest.writeInt(this.mWidth);
    dest.writeInt(this.mHeight);
    dest.writeTypedArray(this.mVideoCdnUrls, flags);
    // writeParcelable records the nested object's class name. The constructor therefore hands each
    // class's loader to readParcelable.
    dest.writeParcelable(this.mMultipleRate, flags);
    // Booleans travel as one byte each, 1 for true and 0 for false.
    dest.writeByte((byte) (this.mIsPrivate ? 1 : 0));
    dest.writeByte((byte) (this.mIsDenyComment ? 1 : 0));
    dest.writeByte((byte) (this.mIsDenyDownload ? 1 : 0));
    dest.writeByte((byte) (this.mIsLiked ? 1 : 0));
    dest.writeParcelable(this.mMusic, flags);
    dest.writeParcelable(this.mUgcSound, flags);
    dest.writeString(mMvTemplateId);
    dest.writeString(mPosterTemplateId);
    // mAllowReedit is stored inverted as an int: true writes 0 and false writes 1. The
    // constructor's "== 0" test undoes this, so a stored 1 reads back as false.
    dest.writeInt(mAllowReedit ? 0 : 1);
    dest.writeParcelable(mBadge, flags);
    dest.writeParcelable(mAction, flags);
  }

  /**
   * Mirrors writeToParcel step by step. Reading one value out of turn would shift every later
   * field.
   */
  public Photo(Parcel in) {
    this.mId = in.readString();
    this.mType = in.readInt();
    this.mSize = in.readString();
    this.mTitle = in.readString();
    this.mTimestamp = in.readLong();
    this.mCoverColor = in.readString();
    this.mThumbnailWidth = in.readInt();
    this.mThumbnailHeight = in.readInt();
    this.mThumbnailCdnUrls = in.createTypedArray(CDNUrl.CREATOR);
    this.mAudioCdnUrls = in.createTypedArray(CDNUrl.CREATOR);
    this.mWidth = in.readInt();
    this.mHeight = in.readInt();
    this.mVideoCdnUrls = in.createTypedArray(CDNUrl.CREATOR);
    this.mMultipleRate = in.readParcelable(MultipleRate.class.getClassLoader());
    // Any nonzero byte reads back as true.
    this.mIsPrivate = in.readByte() != 0;
    this.mIsDenyComment = in.readByte() != 0;
    this.mIsDenyDownload = in.readByte() != 0;
    this.mIsLiked = in.readByte() != 0;
    this.mMusic = in.readParcelable(Music.class.getClassLoader());
    this.mUgcSound = in.readParcelable(UgcSound.class.getClassLoader());
    this.mMvTemplateId = in.readString();
    this.mPosterTemplateId = in.readString();
    this.mAllowReedit = in.readInt() == 0;
    this.mBadge = in.readParcelable(Badge.class.getClassLoader());
    this.mAction = in.readParcelable(Action.class.getClassLoader());
  }
}
