package com.dalrario.kwik.model;

import com.google.gson.annotations.SerializedName;

/**
 * A floating picture the server asks to show over some pages for a time: where it sits (gravity
 * and margins in dp, as left, top, right, bottom), its size in dp, its image and what a tap does.
 */
public class FloatingViewConfig {
  @SerializedName("page")
  public String[] mPage;

  @SerializedName("gravity")
  public int mGravity;

  @SerializedName("margins")
  public int[] mMargins;

  @SerializedName("width")
  public int mWidth;

  @SerializedName("height")
  public int mHeight;

  @SerializedName("imageUrl")
  public String mImageUrl;

  @SerializedName("action")
  public Action mAction;

  @SerializedName("startTime")
  public long mStartTime;

  @SerializedName("endTime")
  public long mEndTime;
}
