/*
 * Carries the startup switches and ratios from Gson to a Parcel and back. Gson binds each field by
 * the key on it, and a key the server leaves out keeps the field's initial value: 0.01 for the
 * success log ratio, false or zero for the rest. The parcel form is a fixed sequence of bytes,
 * floats and one nested Parcelable, which the constructor reads back in the same order.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.response.PartUploadConfigCreator;
import app.feed.response.StartupResponseCreator;

import com.dalrario.httpdns.ResolveConfig;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the startup call: switches and sampling ratios for this user, kept by
 * AppConfigStore under the same names.
 */
public class StartupResponse implements Parcelable {
  public static final Parcelable.Creator<StartupResponse> CREATOR = new StartupResponseCreator();

  @SerializedName("account_protect_show_badge")
  public boolean mAccountProtectShowBadge;

  /**
   * Sampling ratio from 0 to 1; it stays 0.01 when the answer lacks the key, and the parcel keeps
   * whatever value was bound.
   */
  @SerializedName("api_success_log_ratio")
  public float mApiSuccessLogRatio = 0.01F;

  @SerializedName("show_rating_dialog")
  public boolean mShowRatingDialog;

  @SerializedName("rebind_appeal_on")
  public boolean mRebindApplealOn;

  @SerializedName("enableUploadAtlas")
  public boolean mEnableUploadAtlas;

  @SerializedName("diable_log")
  public boolean mClientProtoLogOff;

  @SerializedName("disable_web_https")
  public boolean mDisableWebHttps;

  @SerializedName("enable_kwai_id")
  public boolean mEnableKwaiId;

  @SerializedName("image_statistic_ratio")
  public float mImageStatisticRatio;

  @SerializedName("block_push_sdk_invoke_app")
  public boolean mBlockPushSdkInvokeApp;

  @SerializedName("disabledXiaomiPush")
  public boolean mIsXiaomiPushDisabled;

  @SerializedName("resolve_config")
  public ResolveConfig mResolveConfig;

  /**
   * Gson uses this no-argument constructor, which is why the initial values above hold for missing
   * keys.
   */
  public StartupResponse() {
  }

  public StartupResponse(Parcel in) {
    // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
    // back as true.
    mAccountProtectShowBadge = in.readByte() != 0;
    mApiSuccessLogRatio = in.readFloat();
    mShowRatingDialog = in.readByte() != 0;
    mRebindApplealOn = in.readByte() != 0;
    mEnableUploadAtlas = in.readByte() != 0;
    mClientProtoLogOff = in.readByte() != 0;
    mDisableWebHttps = in.readByte() != 0;
    mEnableKwaiId = in.readByte() != 0;
    mImageStatisticRatio = in.readFloat();
    mBlockPushSdkInvokeApp = in.readByte() != 0;
    mIsXiaomiPushDisabled = in.readByte() != 0;
    // Last in the parcel, read with ResolveConfig's loader; null comes back when none was written.
    mResolveConfig = in.readParcelable(ResolveConfig.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must match the constructor field for field: nine boolean bytes and two floats, interleaved
    // as listed, and then the resolve config. A new field goes in at the same place on both sides.
    dest.writeByte(mAccountProtectShowBadge ? (byte) 1 : (byte) 0);
    dest.writeFloat(mApiSuccessLogRatio);
    dest.writeByte(mShowRatingDialog ? (byte) 1 : (byte) 0);
    dest.writeByte(mRebindApplealOn ? (byte) 1 : (byte) 0);
    dest.writeByte(mEnableUploadAtlas ? (byte) 1 : (byte) 0);
    dest.writeByte(mClientProtoLogOff ? (byte) 1 : (byte) 0);
    dest.writeByte(mDisableWebHttps ? (byte) 1 : (byte) 0);
    dest.writeByte(mEnableKwaiId ? (byte) 1 : (byte) 0);
    dest.writeFloat(mImageStatisticRatio);
    dest.writeByte(mBlockPushSdkInvokeApp ? (byte) 1 : (byte) 0);
    dest.writeByte(mIsXiaomiPushDisabled ? (byte) 1 : (byte) 0);
    dest.writeParcelable(mResolveConfig, flags);
  }

  /** Settings of uploads sent in parts. */
  public static class PartUploadConfig implements Parcelable {
    public static final Parcelable.Creator<PartUploadConfig> CREATOR = new PartUploadConfigCreator();

    public PartUploadConfig() {
    }

    /**
     * Has no fields, so it reads nothing, matching a writeToParcel that writes nothing.
     */
    public PartUploadConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
  }
}
