/*
 * Gson log payload for one round of offline-package handling, with a version, a total size and a
 * list of per-package records. HybridManagerImpl fills records with REMOVE or NO_CHANGE results,
 * sizes from the record store and the package URL.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HybridLoadParams implements Serializable {
  public static final long serialVersionUID = 7980465017812302552L;

  /**
   * 版本号
   */
  @SerializedName("version")
  public String mVersion;

  /**
   * 资源总大小
   */
  @SerializedName("total_size")
  public long mTotalSize;

  /**
   * Hybrid包记录列表
   */
  @SerializedName("hybrid_list")
  public List<HybridRecord> mList;

  public static class HybridRecord implements Serializable {
    public static final long serialVersionUID = -4334526014313249466L;

    @SerializedName("hy_id")
    public String mHyId;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("size")
    public long mSize;

    /**
     * An enum result; it serializes under result_type, not as an integer.
     */
    @SerializedName("result_type")
    public ResultType mResultType;

    @SerializedName("error_msg")
    public String mErrorMessage;
  }
}
