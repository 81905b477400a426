/*
 * Holds tunable prefetch settings as public fields with defaults. Gson SerializedName keys let a
 * JSON object with matching keys override them, and any key absent from the JSON keeps the default
 * assigned here. The rate config string and its provider are set through plain setters, so callers
 * can attach them after the numeric limits are chosen.
 */
package app.prefetch2;

import com.google.gson.annotations.SerializedName;

public class PrefetchConfig
{
  /**
   * Callback that returns a rate config string derived from the string it is given.
   */
  public static abstract interface RateConfigProvider
  {
    public abstract String provide(String rateConfig);
  }


  @SerializedName("maxRetryCount")
  public int maxRetryCount = 3;

  @SerializedName("taskLimit")
  public int taskLimit = 200;

  @SerializedName("queueLimit")
  public int queueLimit = 12;

  @SerializedName("concurrentLimit")
  public int concurrentLimit = 1;

  @SerializedName("preloadMs")
  public long preloadMs = 2000L;

  @SerializedName("playConnectTimeOut")
  public int playConnectTimeOut = 5000;

  @SerializedName("playReadTimeOut")
  public int playReadTimeOut = 10000;

  @SerializedName("threadPriority")
  public int threadPriority = 5;

  @SerializedName("lowDevice")
  public int lowDevice = 0;

  @SerializedName("maxPlayerInstanceCount")
  public int maxPlayerInstanceCount = 10;

  @SerializedName("cacheMode")
  public int cacheMode = 5;

  @SerializedName("prefetchMode")
  public int prefetchMode = 2;

  @SerializedName("forceUseDataSize")
  public boolean forceUseDataSize = false;

  /**
   * Has no default, so it stays null until it is set or supplied from JSON.
   */
  @SerializedName("rateConfig")
  public String rateConfig;

  /**
   * Unlike the other fields, this one has no SerializedName, and its type is an interface. It is
   * attached through setRateConfigProvider.
   */
  public RateConfigProvider rateConfigProvider;

  @SerializedName("hodorSpeedThresholdKbps")
  public long hodorSpeedThresholdKbps = 20000L;

  @SerializedName("isPauseByHodor")
  public boolean isPauseByHodor = true;

  public void setRateConfig(String config)
  {
    this.rateConfig = config;
  }

  public void setRateConfigProvider(RateConfigProvider provider)
  {
    this.rateConfigProvider = provider;
  }
}
