/*
 * Gson log payload for one bridge call: the page's business id, URL and version, the namespace,
 * the api name, the params string, the duration, an integer result type and an error message.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvokeEventParams implements Serializable {
  public static final long serialVersionUID = 6776803753028907002L;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("version")
  public String mVersion;

  @SerializedName("namespace")
  public String mNameSpace;

  @SerializedName("api")
  public String mCommand;

  @SerializedName("params")
  public String mParams;

  @SerializedName("duration")
  public long mDuration;

  @SerializedName("result_type")
  public int mResultType;

  @SerializedName("error_msg")
  public String mErrorMsg;
}
