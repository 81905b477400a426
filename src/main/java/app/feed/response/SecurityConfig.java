package app.feed.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of go/resource/globalConfig: the security settings AppConfigStore keeps.
 */
public class SecurityConfig {
  @SerializedName("securityAppPackageNames")
  public List<String> mSecurityAppPackageNames;

  @SerializedName("uploadContactsInterval")
  public long mUploadContactsInterval;

  @SerializedName("uploadContactsPercentage")
  public float mUploadContactsPercentage;
}
