package app.prefetch2;

import f.g.f.a.c_2;

public class PrefetchConfig
{
  public static abstract interface RateConfigProvider
  {
    public abstract String provide(String rateConfig);
  }


  @c_2("maxRetryCount")
  public int maxRetryCount = 3;

  @c_2("taskLimit")
  public int taskLimit = 200;

  @c_2("queueLimit")
  public int queueLimit = 12;

  /**
   * VpPrefetcher.applySizeConfig treats a limit of 0 or less as disabling prefetch.
   */
  @c_2("concurrentLimit")
  public int concurrentLimit = 1;

  @c_2("preloadMs")
  public long preloadMs = 2000L;

  @c_2("playConnectTimeOut")
  public int playConnectTimeOut = 5000;

  @c_2("playReadTimeOut")
  public int playReadTimeOut = 10000;

  @c_2("threadPriority")
  public int threadPriority = 5;

  @c_2("lowDevice")
  public int lowDevice = 0;

  @c_2("maxPlayerInstanceCount")
  public int maxPlayerInstanceCount = 10;

  @c_2("cacheMode")
  public int cacheMode = 5;

  @c_2("prefetchMode")
  public int prefetchMode = 2;

  @c_2("forceUseDataSize")
  public boolean forceUseDataSize = false;

  /**
   * No default; stays null until setRateConfig is called.
   */
  @c_2("rateConfig")
  public String rateConfig;

  /**
   * Set only through setRateConfigProvider.
   */
  public RateConfigProvider rateConfigProvider;

  @c_2("hodorSpeedThresholdKbps")
  public long hodorSpeedThresholdKbps = 20000L;

  @c_2("isPauseByHodor")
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
