package app.feed.model;

import f.g.f.a.c_2;

/**
 * Each field holds the name for the json key of one language code; unset ones stay null.
 */
public class LocalizedNames {
  @c_2("en")
  public String mEn;

  @c_2("ta")
  public String mTa;

  @c_2("te")
  public String mTe;

  @c_2("gu")
  public String mGu;

  @c_2("bn")
  public String mBn;

  @c_2("kn")
  public String mKn;

  @c_2("mr")
  public String mMr;

  @c_2("pa")
  public String mPa;

  @c_2("hi")
  public String mHi;

  @c_2("pt")
  public String mPt;

  @c_2("ur")
  public String mUr;
}
