/*
 * Gson log payload for an event emitted from a page: business id, page URL, version, event type,
 * the event parameters as one string, an error message and an integer result type.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmitEventParams implements Serializable {
  public static final long serialVersionUID = 6776803753028907002L;

  @SerializedName("biz_id")
  public String mBizId;

  @SerializedName("url")
  public String mUrl;

  @SerializedName("version")
  public String mVersion;

  @SerializedName("event_type")
  public String mType;

  @SerializedName("event_params")
  public String mParams;

  @SerializedName("errorMsg")
  public String mErrorMsg;

  @SerializedName("result_type")
  public int mResultType;
}
