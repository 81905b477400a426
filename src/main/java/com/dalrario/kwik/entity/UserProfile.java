package com.dalrario.kwik.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * A user's profile page as the server sends it: the user's info, counters and privacy options,
 * and how the asking user stands to them.
 */
public class UserProfile {
  @SerializedName("profile")
  public UserInfo mProfile;

  @SerializedName("owner_count")
  public UserOwnerCount mOwnerCount;

  @SerializedName("settings")
  public UserSettingOption mUserSettingOption;

  /** Unix seconds as a string, empty when the user has not set one. */
  @SerializedName("birthday")
  public String mBirthday;

  @SerializedName("isFollowing")
  public boolean mIsFollowing;

  @SerializedName("isFollowRequesting")
  public boolean mIsFollowRequesting;

  @SerializedName("isBlocked")
  public boolean mIsBlocked;

  @SerializedName("canSendMessage")
  public boolean mCanSendMessage = true;

  @SerializedName("followReason")
  public String mFollowReason;

  @SerializedName("koinCount")
  public int mKoinCount;

  /**
   * The reverse of UserProfileMapper: a profile holding what the user object knows, with the
   * same pairing of its setters to the profile's fields.
   */
  public static UserProfile fromUser(QUser user) {
    UserProfile profile = new UserProfile();
    UserInfo info = new UserInfo();
    info.mId = user.getUserId();
    info.mName = user.getUserName();
    info.mSex = user.getSex();
    info.mText = user.getUserText();
    info.mHeadUrl = user.getHeadUrl();
    if (user.getHeadUrls() != null) {
      info.mHeadUrls.addAll(Arrays.asList(user.getHeadUrls()));
    }
    info.mProfileBgUrl = user.getProfileBgUrl();
    if (user.getProfileBgUrls() != null) {
      info.mProfileBgUrls.addAll(Arrays.asList(user.getProfileBgUrls()));
    }
    info.mIsVerified = user.isLiked();
    info.mVerifiedDetail = user.getVerifiedDetail();
    profile.mProfile = info;
    profile.mIsBlocked = user.isBlocked();
    profile.mCanSendMessage = user.isAllowMessage();
    profile.mIsFollowing = user.getRelation() == 0;
    profile.mIsFollowRequesting = user.getRelation() == 1;
    return profile;
  }
}
