package app.feed.response;

import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.LikeAnimConfig;
import com.google.gson.annotations.SerializedName;

import app.feed.model.AdConfig2;
import app.router.config.IdcHostList;
import app.router.config.SslHostList;

import java.util.List;

/**
 * The answer of go/config/hotStart: like animation, host lists for the router, the floating view
 * and the ads, fetched on every foreground.
 */
public class HotStartConfig {
  @SerializedName("like_anim_config")
  public LikeAnimConfig mLikeAnimConfig;

  @SerializedName("hosts")
  public IdcHostList mHosts;

  @SerializedName("ssl_hosts")
  public SslHostList mSslHosts;

  @SerializedName("server_idc_only")
  public boolean mServerIdcOnly;

  @SerializedName("speed_test_type_and_order")
  public List<String> mSpeedTestTypeAndOrder;

  @SerializedName("floating_view_config")
  public FloatingViewConfig mFloatingViewConfig;

  @SerializedName("ad_config")
  public List<AdConfig2> mAdConfig;
}
