package app.feed.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The global config of go/resource/globalConfig, kept by AppConfigStore.saveSecurityConfig.
 */
public class SecurityConfig {
  @SerializedName("security_app_package_names")
  public List<String> mSecurityAppPackageNames;

  @SerializedName("upload_contacts_interval")
  public long mUploadContactsInterval = -1L;

  @SerializedName("upload_contacts_percentage")
  public float mUploadContactsPercentage;
}
