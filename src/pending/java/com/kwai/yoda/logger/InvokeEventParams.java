package com.kwai.yoda.logger;

import json.annotation.JsonField;

import java.io.Serializable;

public class InvokeEventParams implements Serializable {
  public static final long serialVersionUID = 6776803753028907002L;

  @JsonField("biz_id")
  public String mBizId;

  @JsonField("url")
  public String mUrl;

  @JsonField("version")
  public String mVersion;

  @JsonField("namespace")
  public String mNameSpace;

  @JsonField("api")
  public String mCommand;

  @JsonField("params")
  public String mParams;

  @JsonField("duration")
  public long mDuration;

  @JsonField("result_type")
  public int mResultType;

  @JsonField("error_msg")
  public String mErrorMsg;
}
