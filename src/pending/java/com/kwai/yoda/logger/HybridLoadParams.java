package com.kwai.yoda.logger;

import json.annotation.JsonField;

import java.io.Serializable;
import java.util.List;

public class HybridLoadParams implements Serializable {
  public static final long serialVersionUID = 7980465017812302552L;

  /**
   * 版本号
   */
  @JsonField("version")
  public String mVersion;

  /**
   * 资源总大小
   */
  @JsonField("total_size")
  public long mTotalSize;

  /**
   * Hybrid包记录列表
   */
  @JsonField("hybrid_list")
  public List<HybridRecord> mList;

  public static class HybridRecord implements Serializable {
    public static final long serialVersionUID = -4334526014313249466L;

    @JsonField("hy_id")
    public String mHyId;

    @JsonField("url")
    public String mUrl;

    @JsonField("size")
    public long mSize;

    @JsonField("result_type")
    public ResultType mResultType;

    @JsonField("error_msg")
    public String mErrorMessage;
  }
}
