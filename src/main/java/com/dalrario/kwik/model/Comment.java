/*
 * Holds one comment or reply, filled by Gson from the server's field names and passed between
 * screens as a Parcelable. writeToParcel and the Parcel constructor walk the same seventeen
 * serialised fields in declaration order: booleans as bytes, the avatar list as a typed list and
 * the voice as a nested parcelable. The four transient fields after mVoice are skipped by Gson by
 * default and are not parcelled, so a parcelled copy comes back with them false and 0.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A comment under a photo, or a reply to one. The fields after mVoice are list state of the
 * comment panel and are not sent by the server.
 */
public class Comment implements Parcelable {
  @SerializedName(value = "comment_id")
  public String mId;

  @SerializedName(value = "photo_id")
  public String mPhotoId;

  @SerializedName(value = "photo_user_id")
  public String mPhotoUserId;

  @SerializedName(value = "user_id")
  public String mAuthorId;

  @SerializedName(value = "author_name")
  public String mAuthorName;

  /**
   * Several CDN copies of one avatar; it can be null, including after a parcel round trip when
   * null was written.
   */
  @SerializedName(value = "headurls")
  public List<CDNUrl> mAuthorAvatarCdnUrls;

  @SerializedName(value = "content")
  public String mContent;

  @SerializedName(value = "timestamp")
  public long mCreatedTime;

  @SerializedName(value = "reply_to_user_id")
  public String mReplyToUserId;

  @SerializedName(value = "reply_to_user_name")
  public String mReplyToUserName;

  @SerializedName(value = "reply_count")
  public int mReplyCount;

  @SerializedName(value = "like_count")
  public int mLikeCount;

  @SerializedName(value = "liked")
  public boolean mLikeState;

  @SerializedName(value = "hot")
  public boolean mHotState;

  @SerializedName(value = "sub_comment_visible_limit")
  public int mSubCommentVisibleLimit;

  @SerializedName(value = "type")
  public int mType;

  @SerializedName(value = "voice")
  public Voice mVoice;

  public transient boolean mIsHide;

  public transient boolean mIsMore;

  public transient boolean mHasCollapseSub;

  public transient int mShowChildCount;

  public static final Creator<Comment> CREATOR = new Creator<Comment>() {
    @Override
    public Comment createFromParcel(Parcel in) {
      return new Comment(in);
    }

    @Override
    public Comment[] newArray(int size) {
      return new Comment[size];
    }
  };

  public Comment() {
  }

  public Comment(Parcel in) {
    this.mId = in.readString();
    this.mPhotoId = in.readString();
    this.mPhotoUserId = in.readString();
    this.mAuthorId = in.readString();
    this.mAuthorName = in.readString();
    // The list is rebuilt with CDNUrl.CREATOR; a null list written comes back as null.
    this.mAuthorAvatarCdnUrls = in.createTypedArrayList(CDNUrl.CREATOR);
    this.mContent = in.readString();
    this.mCreatedTime = in.readLong();
    this.mReplyToUserId = in.readString();
    this.mReplyToUserName = in.readString();
    this.mReplyCount = in.readInt();
    this.mLikeCount = in.readInt();
    // A byte of 0 reads as false and anything else as true, matching the 1 or 0 written below.
    this.mLikeState = in.readByte() != 0;
    this.mHotState = in.readByte() != 0;
    this.mSubCommentVisibleLimit = in.readInt();
    this.mType = in.readInt();
    // The voice is read with Voice's class loader and is null when none was written.
    this.mVoice = in.readParcelable(Voice.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The parcel carries no field names, so a new field must be added here and in the Parcel
   * constructor at the same position.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mId);
    dest.writeString(this.mPhotoId);
    dest.writeString(this.mPhotoUserId);
    dest.writeString(this.mAuthorId);
    dest.writeString(this.mAuthorName);
    dest.writeTypedList(this.mAuthorAvatarCdnUrls);
    dest.writeString(this.mContent);
    dest.writeLong(this.mCreatedTime);
    dest.writeString(this.mReplyToUserId);
    dest.writeString(this.mReplyToUserName);
    dest.writeInt(this.mReplyCount);
    dest.writeInt(this.mLikeCount);
    dest.writeByte((byte) (this.mLikeState ? 1 : 0));
    dest.writeByte((byte) (this.mHotState ? 1 : 0));
    dest.writeInt(this.mSubCommentVisibleLimit);
    dest.writeInt(this.mType);
    dest.writeParcelable(this.mVoice, flags);
  }
}
