/*
 * Gson model holding one display string per language code. Each field is filled from the JSON key
 * of that code, such as "en" or "hi", and a code absent from the JSON leaves its field null.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public class LocalizedNames {
  @SerializedName("en")
  public String mEn;

  @SerializedName("ta")
  public String mTa;

  @SerializedName("te")
  public String mTe;

  @SerializedName("gu")
  public String mGu;

  @SerializedName("bn")
  public String mBn;

  @SerializedName("kn")
  public String mKn;

  @SerializedName("mr")
  public String mMr;

  @SerializedName("pa")
  public String mPa;

  @SerializedName("hi")
  public String mHi;

  @SerializedName("pt")
  public String mPt;

  @SerializedName("ur")
  public String mUr;
}
