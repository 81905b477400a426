package com.kwai.yoda.logger;

import json.annotation.JsonField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WebViewLoadParams implements Serializable {
  public static final long serialVersionUID = -5569711628259780007L;

  @JsonField("biz_id")
  public String mBizId;

  /**
   * 页面url
   */
  @JsonField("url")
  public String mUrl;

  /**
   * 版本号
   */
  @JsonField("version")
  public String mVersion;

  /**
   * 各阶段的时间数据
   */
  @JsonField("time_data")
  public Map<String, Long> mTimeDataList;

  /**
   * 页面开始时间戳
   */
  @JsonField("start_timestamp")
  public long mStartTimestamp;

  /**
   * 当前页面是否为首次加载
   */
  @JsonField("first_load")
  public boolean mFirstLoad;

  /**
   * 错误信息
   */
  @JsonField("error_msg")
  public String mErrorMessage;

  /**
   * 命中的离线包列表
   */
  @JsonField("matched_hybrid_package")
  public List<String> mMatchedHyIdList;

  /**
   * 是否命中内存缓存
   */
  @JsonField("matched_memory_cache")
  public boolean mMatchedMemoryCache;

  /**
   * 返回的状态
   */
  @JsonField("status")
  public int mStatus;

  /**
   * 资源文件信息
   */
  @JsonField("files")
  public Map<String, ResourceFileInfo> mResourceFileInfoMap;

  /**
   * 加载结果
   */
  @JsonField("result_type")
  public ResultType mResultType;

  /**
   * webview类型
   */
  @JsonField("webview_type")
  public String mWebViewType;

  public static class ResourceFileInfo implements Serializable {
    public static final long serialVersionUID = 1273836601065954226L;

    /**
     * 使用的离线包hyId
     */
    @JsonField("hy_id")
    public String mHyId;

    /**
     * 加载来源
     */
    @JsonField("source")
    public int mSource;
  }
}
