/*
 * Prefetcher subclass, used as a lazily created singleton, that sets its own cache as the preload
 * callback and itself as the status listener. init builds a size config from a remote switch
 * object, applies limits for the current network type, attaches the rate config and provider, and
 * then initialises the base class with that config. Each status change reapplies limits using the
 * new status value and is forwarded to an optional delegate listener. Items added in bulk first
 * get an offline preload size when they lack one.
 */
package app.prefetch2;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefetch2.cache.PrefetchCache;
import app.prefetch2.config.PrefetchSizeConfig;
import app.prefetch2.config.PrefetchSwitch;
import app.prefetch2.config.VodAdaptiveConfig;
import app.prefetch2.task.OfflineTaskInfo;
import app.prefetch2.task.PrefetchItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import libs.vendor.analytics.hub.AnalyticsHub;

public class VpPrefetcher
  extends KsPrefetcher
  implements KsPrefetcher.StatusListener
{
  public PrefetchCache cache = new PrefetchCache();
  public PrefetchSizeConfig sizeConfig;
  public StatusListener delegateStatusListener;
  /**
   * Guards the size config setup in init and the offline size writes in fillOfflineSize.
   */
  public Object syncLock = new Object();

  public VpPrefetcher()
  {
    // The constructor runs during the holder's static initialisation, so the cache is already the
    // callback before any caller can reach the instance.
    super.setPreloadCallback(cache);
    super.setStatusListener(this);
  }

  public final PrefetchSizeConfig createSizeConfig(int type)
  {
    // Reads the remote switch object stored under ksPrefetch and converts it for the given type.
    // The shorter init overloads always pass type 0.
    return PrefetchSwitch.toSizeConfig((PrefetchSwitch) AnalyticsHub.getInstance().getConfigProvider().getObject("ksPrefetch", PrefetchSwitch.class), type);
  }

  /**
   * Returns the rate config found at config.vodAdaptive in the vod player JSON string. If the
   * string is empty or malformed, or that entry is missing or yields no rate config, it falls back
   * to the default adaptive config. For example, {"config":{}} has no vodAdaptive entry, so the
   * default's rate config is returned.
   */
  public final String getVodAdaptiveConfig()
  {
    String vodPlayerConfig = AnalyticsHub.getInstance().getConfigProvider().getString("ksvodplayer");
    String rateConfig = null;
    if (!TextUtils.isEmpty(vodPlayerConfig)) {
      try
      {
        JSONObject configObject = new JSONObject(vodPlayerConfig).optJSONObject("config");
        if (configObject != null)
        {
          if (configObject.has("vodAdaptive")) {
            VodAdaptiveConfig adaptiveConfig = new Gson().fromJson(configObject.getString("vodAdaptive"), VodAdaptiveConfig.class);
            if (adaptiveConfig != null) {
              rateConfig = adaptiveConfig.getRateConfig();
            }
          }
        }
      }
      catch (JSONException | JsonParseException e)
      {
        PrefetchLog.errorWithThrowable("KSVpPrefetcher", "ERROR! Azeroth Config JSONException:", e);
      }
    }
    if (TextUtils.isEmpty(rateConfig)){
      rateConfig = VodAdaptiveConfig.getDefault().getRateConfig();
    }
    return rateConfig;
  }

  public final void fillOfflineSize(PrefetchItem item)
  {
    // Only items of type 1 are cast to offline tasks. Without a context the network type cannot be
    // read, so the item is left unchanged.
    if ((item.getType() == 1) && (context != null))
    {
      OfflineTaskInfo task = (OfflineTaskInfo)item;
      int type = DeviceNetUtils.getNetType(context);
      // A size above zero is kept. Only a zero or negative size is replaced by the offline size
      // for the current network type.
      if (task.getPreloadSize() <= 0L) {
        synchronized (syncLock) {
          task.setPreloadSize(this.sizeConfig.getOfflinePreloadSize(type));
        }
      }
    }
  }

  public static VpPrefetcher getInstance(){
    return InstanceHolder.getInstance();
  }

  /**
   * Holder idiom: the JVM creates the instance once, thread-safely, on first access to this class.
   */
  private static class InstanceHolder{
    public static VpPrefetcher instance = new VpPrefetcher();

    public static VpPrefetcher getInstance(){
      return InstanceHolder.instance;
    }
  }

  /**
   * Chooses limits for a network or status type. If the prefetcher is available, a positive
   * concurrent limit pushes both limits and enables prefetching. A zero or negative limit, or a
   * null size config (which leaves the limit at -1), disables it. If the prefetcher is not
   * available yet, a positive limit is written back into the size config, which init then hands to
   * the base class. For example, before init, with limit 2 and 1500 ms, sizeConfig stores 2 and
   * 1500.
   */
  public void applySizeConfig(int type)
  {
    // Copied to a local so that one config object is used for the whole decision, even if the
    // field is reassigned meanwhile.
    PrefetchSizeConfig sizeConfig = this.sizeConfig;
    long preloadMs = -1;
    int concurrentLimit = -1;
    if (sizeConfig != null){
      preloadMs = sizeConfig.getPreloadMs(type);
      concurrentLimit = sizeConfig.getConcurrentLimit(type);
    }
    if (isAvailable()){
      if (concurrentLimit > 0) {
        updatePreloadMs(preloadMs);
        updateConcurrentLimit(concurrentLimit);
        setDisabled(false);
      } else {
        setDisabled(true);
      }
    }else if ((sizeConfig != null) && (concurrentLimit > 0)) {
      sizeConfig.concurrentLimit = concurrentLimit;
      sizeConfig.preloadMs = preloadMs;
    }
  }

  @Override
  public boolean addAll(List<PrefetchItem> items)
  {
    // Sizes are filled before delegating, so the base class receives items that already carry an
    // offline size.
    for (PrefetchItem item : items) {
      fillOfflineSize(item);
    }
    return super.addAll(items);
  }

  public boolean init(Context context, int type, final PrefetchConfig.RateConfigProvider provider, final String config)
  {
    synchronized (syncLock)
    {
      sizeConfig = createSizeConfig(type);
      // The current network type, not the init type, selects the initial limits.
      int netType = DeviceNetUtils.getNetType(context.getApplicationContext());
      applySizeConfig(netType);
      sizeConfig.setRateConfigProvider(provider);
      sizeConfig.setRateConfig(config);
      PrefetchLog.debug("KSVpPrefetcher", "init type:" + type + "," + "preloadDataSize:" + this.sizeConfig.getPreloadMs(netType));
    }
    // Runs outside syncLock, so the base initialisation does not hold this lock.
    return super.init(sizeConfig, context);
  }

  public boolean init(Context context, PrefetchConfig.RateConfigProvider provider)
  {
    // Reads the rate config from remote settings. Through the next overload, type 0 is used.
    return init(context, provider, getVodAdaptiveConfig());
  }

  public boolean init(Context context, PrefetchConfig.RateConfigProvider provider, String config)
  {
    return init(context, 0, provider, config);
  }

  @Override
  public void onStatusChanged(int status)
  {
      // The status code itself is used as the type for choosing limits. The delegate is read into
      // a local so the null check and the call see the same listener.
      this.applySizeConfig(status);
      StatusListener delegateStatusListener = this.delegateStatusListener;
      if (delegateStatusListener != null) {
        delegateStatusListener.onStatusChanged(status);
      }
  }
}
