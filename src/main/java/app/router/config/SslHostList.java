package app.router.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The urls that are reached over https, from res/raw/ssl_list or the server's config.
 */
public class SslHostList {
  @SerializedName("httpsUrls")
  public List<String> mHttpsUrls = new ArrayList<>();
}
