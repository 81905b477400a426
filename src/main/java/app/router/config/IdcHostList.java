package app.router.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Hosts of each router type, best first: the bundled list (res/raw/idc) or the server's config.
 */
public class IdcHostList {
  @SerializedName("api")
  public List<String> mApiHosts;

  @SerializedName("upload")
  public List<String> mUploadHosts;

  @SerializedName("ulog")
  public List<String> mUlogHosts;

  @SerializedName("https")
  public List<String> mHttpsHosts;

  @SerializedName("pay")
  public List<String> mPayHosts;

  @SerializedName("paycheck")
  public List<String> mPayCheckHosts;

  @SerializedName("live")
  public List<String> mLiveHosts;
}
