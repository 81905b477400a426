package com.kwai.yoda.logger;

import json.annotation.JsonField;

import java.io.Serializable;

public class EmitEventParams implements Serializable {
  public static final long serialVersionUID = 6776803753028907002L;

  @JsonField("biz_id")
  public String mBizId;

  @JsonField("url")
  public String mUrl;

  @JsonField("version")
  public String mVersion;

  @JsonField("event_type")
  public String mType;

  @JsonField("event_params")
  public String mParams;

  @JsonField("errorMsg")
  public String mErrorMsg;

  @JsonField("result_type")
  public int mResultType;
}
