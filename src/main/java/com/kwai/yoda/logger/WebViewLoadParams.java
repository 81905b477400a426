/*
 * Gson log payload describing one web view page load. It records the page's business id, URL and
 * version, per-stage timings, the start timestamp and whether this was a first load. It also
 * records which offline packages and memory cache were hit, per-file resource sources, the status,
 * an enum result, an error message and the web view type.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WebViewLoadParams implements Serializable {
  public static final long serialVersionUID = -5569711628259780007L;

  @SerializedName("biz_id")
  public String mBizId;

  /**
   * 页面url
   */
  @SerializedName("url")
  public String mUrl;

  /**
   * 版本号
   */
  @SerializedName("version")
  public String mVersion;

  /**
   * 各阶段的时间数据
   */
  @SerializedName("time_data")
  public Map<String, Long> mTimeDataList;

  /**
   * 页面开始时间戳
   */
  @SerializedName("start_timestamp")
  public long mStartTimestamp;

  /**
   * 当前页面是否为首次加载
   */
  @SerializedName("first_load")
  public boolean mFirstLoad;

  /**
   * 错误信息
   */
  @SerializedName("error_msg")
  public String mErrorMessage;

  /**
   * 命中的离线包列表
   */
  @SerializedName("matched_hybrid_package")
  public List<String> mMatchedHyIdList;

  /**
   * 是否命中内存缓存
   */
  @SerializedName("matched_memory_cache")
  public boolean mMatchedMemoryCache;

  /**
   * 返回的状态
   */
  @SerializedName("status")
  public int mStatus;

  /**
   * 资源文件信息
   */
  @SerializedName("files")
  public Map<String, ResourceFileInfo> mResourceFileInfoMap;

  /**
   * 加载结果
   */
  @SerializedName("result_type")
  public ResultType mResultType;

  /**
   * webview类型
   */
  @SerializedName("webview_type")
  public String mWebViewType;

  /**
   * Value type of mResourceFileInfoMap: the offline package that served a file, plus a numeric
   * source code.
   */
  public static class ResourceFileInfo implements Serializable {
    public static final long serialVersionUID = 1273836601065954226L;

    /**
     * 使用的离线包hyId
     */
    @SerializedName("hy_id")
    public String mHyId;

    /**
     * 加载来源
     */
    @SerializedName("source")
    public int mSource;
  }
}
