/*
 * Runs a codec benchmark in a bound service and keeps its outcome in shared preferences.
 * startAsync loads the config from ConfigLoader, and shouldBenchmark compares it with the stored
 * result; if a part is missing or stale, it binds BenchmarkTestService with the config as JSON.
 * BenchmarkServiceConnection then hands the service a reply messenger, and ResultHandler saves and
 * reports the result that comes back before unbinding. init must run first because context is set
 * there; the preference helpers and stopBenchmark return early while initialized is false.
 */
package benchmark;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.kwai.video.clipkit.benchmark.BenchmarkTestService;

import app.player.SdkLogger;

import libs.json.core.JsonSerializer2;
import libs.vendor.analytics.hub.AnalyticsHub;
import libs.vendor.analytics.hub.event.ReportEvent;
import libs.vendor.analytics.hub.event.ReportOptions;
import libs.vendor.video.clipkit.config.ConfigLoader;
import libs.vendor.video.clipkit.config.ConfigSource;

import java.util.concurrent.atomic.AtomicBoolean;

public class BenchmarkManager {

  public static final String TAG = "ClipKitBenchmark";
  public static final String PREF = "benchmark_config";
  /**
   * Preference key for the stored result JSON; the same key names the result string in the reply
   * Bundle.
   */
  public static final String BENCHMARK_RESULT = "benchmarkResult_2";
  /**
   * Preference key for the encode failure count; it also serves as the Bundle key of the boolean
   * encode-failed flag in the reply.
   */
  public static final String BENCHMARK_ENCODE_FAILED_COUNT = "benchmarkEncodeFailedCount_2";

  /**
   * Application context set by init; it stays null until then, so startBenchmarkTest fails into
   * its catch before init.
   */
  public Context context;
  /**
   * Lets only the first init call take effect, and is checked before context is used.
   */
  public AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Set true by BenchmarkServiceConnection after the connect message and false on disconnect;
   * stopBenchmark unbinds only while it is true.
   */
  public AtomicBoolean connected = new AtomicBoolean(false);
  public ServiceConnection serviceConnection;
  public Messenger serviceMessenger = null;
  /**
   * Sent to the service in the connect message so replies reach ResultHandler, which is built with
   * no Looper argument and so runs on the looper of the thread that creates the singleton.
   */
  public Messenger replyMessenger = new Messenger(new ResultHandler());

  /**
   * Set on every stopBenchmark call: stop() stores true, which stops shouldBenchmark from starting
   * new runs, while the normal end of a run stores false.
   */
  public boolean forceStop = false;

  /**
   * Static accessors that let BenchmarkServiceConnection read and write the manager's messenger
   * and connected flag.
   */
  public static Messenger getServiceMessenger(BenchmarkManager manager) {
    return manager.serviceMessenger;
  }

  public static Messenger getReplyMessenger(BenchmarkManager manager) {
    return manager.replyMessenger;
  }

  public static AtomicBoolean getConnected(BenchmarkManager manager) {
    return manager.connected;
  }

  public static Messenger setServiceMessenger(BenchmarkManager manager, Messenger messenger) {
    manager.serviceMessenger = messenger;
    return messenger;
  }

  /**
   * Returns false below API 21; otherwise true only if shouldBenchmark reached the bind call
   * without an exception, and false when there is no config source or no config.
   */
  public boolean startAsync() {
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
      SdkLogger.logInfo(TAG, "startAsync:false,api version lower than 21");
      return false;
    }
    BenchmarkConfig config = loadConfig();
    boolean start = (shouldBenchmark(config));
    SdkLogger.logInfo(TAG, "startAsync:" + start);
    return start;
  }

  public void stop() {
    stopBenchmark(true);
  }

  public void init(Context c) {
    if (initialized.get()) {
      return;
    }
    context = c.getApplicationContext();
    ConfigLoader.getInstance();
    initialized.set(true);
  }

  public static BenchmarkManager getInstance() {
    return InstanceHolder.get();
  }

  public BenchmarkManager() {
    serviceConnection = new BenchmarkServiceConnection(this);
  }

  /**
   * Holder idiom: the instance is created when this class is first initialized, which the JVM does
   * once.
   */
  private static class InstanceHolder {
    public static BenchmarkManager instance = new BenchmarkManager();

    public static BenchmarkManager get() {
      return instance;
    }
  }

  /**
   * Returns null when ConfigLoader has no config source or the source has no benchmark config.
   */
  public BenchmarkConfig loadConfig() {
    BenchmarkConfig config = null;
    ConfigSource configSource = ConfigLoader.getInstance().getConfigSource();
    if (configSource != null) {
      config = configSource.getBenchmarkConfig();
      if (config != null) {
        SdkLogger.logDebug(TAG, "benchmarkConfigs:" + new JsonSerializer2().toJson(config));
      }
    }
    return config;
  }

  /**
   * Returns -1 before init, otherwise the stored count, or 0 if none has been stored.
   */
  public final int getEncodeFailedCount() {
    if (!initialized.get()) {
      return -1;
    }
    return getPrefs(context).getInt(BENCHMARK_ENCODE_FAILED_COUNT, 0);
  }

  /**
   * Reads the current count and writes it back plus one (a stored 2 becomes 3); commit writes
   * synchronously.
   */
  public final void incrementEncodeFailedCount() {
    if (!initialized.get()) {
      return;
    }
    int count = getEncodeFailedCount();
    getPrefs(context).edit().putInt(BENCHMARK_ENCODE_FAILED_COUNT, count + 1).commit();
  }

  /**
   * BIND_AUTO_CREATE creates the service if needed, and the config travels as the benchmarkConfigs
   * extra. Any exception, such as the null context before init, is logged and gives false.
   */
  public final boolean startBenchmarkTest(BenchmarkConfig configs) {
    SdkLogger.logInfo(TAG, "startBenchmarkTest");
    try {
      Intent intent = new Intent(context, BenchmarkTestService.class);
      String json = new JsonSerializer2().toJson(configs);
      intent.putExtra("benchmarkConfigs", json);
      context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
      SdkLogger.logErrorWithThrowable(TAG, "start Service failed", e);
      return false;
    }
    return true;
  }

  /**
   * force is true from stop() and false from ResultHandler after a result. Unbinding happens only
   * while connected, and any error is logged instead of thrown.
   */
  public final void stopBenchmark(boolean force) {
    if (!initialized.get()) {
      return;
    }
    SdkLogger.logInfo(TAG, "stopCalled,connected:" + connected.get() + ",force:" + force);
    forceStop = force;
    try {
      if (connected.get()) {
        context.unbindService(serviceConnection);
      }
    } catch (Throwable throwable) {
      SdkLogger.logErrorWithThrowable(TAG, "stopCalled error", throwable);
    }
  }

  /**
   * Returns null before init or when no JSON is stored; otherwise it parses the stored JSON into a
   * BenchmarkResult.
   */
  public BenchmarkResult loadResult() {
    if (!initialized.get()) {
      return null;
    }
    BenchmarkResult result = null;
    String json = getPrefs(context).getString(BENCHMARK_RESULT, null);
    if (!TextUtils.isEmpty(json)) {
      result = new JsonSerializer2().fromJson(json, BenchmarkResult.class);
    }
    return result;
  }

  /**
   * Starts a run when the config wants any test and either no result is stored or the stored
   * result lacks a part the config enables. Missing parts are a null decoder item for an enabled
   * AVC/HEVC Mcs or Mcbb test, or an AVC encoder entry that is missing or not succeeded. A run
   * also starts when a complete result is more than a week old. No run starts once forceStop is
   * true.
   */
  public final boolean shouldBenchmark(BenchmarkConfig config) {
    if (config == null) {
      return false;
    }
    if (config.needsBenchmark()) {
      boolean test = true;
      BenchmarkResult result = loadResult();
      if (result != null) {
        test = false;
        if (config.shouldDecodeAvcMcs() && (result.benchmarkDecoder == null
            || result.benchmarkDecoder.avcDecoder == null
            || result.benchmarkDecoder.avcDecoder.mcsItem == null)) {
          test = true;
        }
        // Once test is true, each later condition short-circuits and keeps it true, so the first
        // missing part decides.
        if (test || config.shouldDecodeAvcMcbb() && (result.benchmarkDecoder == null
            || result.benchmarkDecoder.avcDecoder == null
            || result.benchmarkDecoder.avcDecoder.mcbbItem == null)) {
          test = true;
        }
        if (test || config.shouldDecodeHevcMcs() && (result.benchmarkDecoder == null || result.benchmarkDecoder.hevcDecoder == null
            || result.benchmarkDecoder.hevcDecoder.mcsItem == null)) {
          test = true;
        }
        if (test || config.shouldDecodeHevcMcbb() && (result.benchmarkDecoder == null||result.benchmarkDecoder.hevcDecoder == null
            || result.benchmarkDecoder.hevcDecoder.mcbbItem == null)) {
          test = true;
        }
        if (test || config.shouldEncodeAvc() && (result.benchmarkEncoder == null||!result.benchmarkEncoder.succeeded)) {
          test = true;
        }
        // The stamp goes only on this loaded copy. For example, a result stamped 1000000 counts as
        // stale at a current time of 1604801, because the difference 604801 exceeds 604800.
        if(result.timestamp == 0){
          result.timestamp = System.currentTimeMillis()/1000;
        }
        // a complete result is run again once it is older than a week
        if(!test && System.currentTimeMillis()/1000 - result.timestamp > 7*24*3600){
          test = true;
        }
      }
      if (test && !forceStop) {
        boolean start = startBenchmarkTest(config);
        return start;
      }
    }
    return false;
  }

  /**
   * Sends the whole result as JSON in one real-time event through AnalyticsHub's reporter, then
   * logs the same JSON at debug level.
   */
  public void reportResult(BenchmarkResult result) {
    ReportEvent.ReportEventBuilder builder = ReportEvent.builder();
    builder.setKey("VP_CLIP_BENCHMARK");
    builder.setValue(new JsonSerializer2().toJson(result));
    builder.setType("BACKGROUND_TASK_EVENT");
    ReportOptions.ReportOptionsBuilder optionsBuilder = ReportOptions.builder();
    optionsBuilder.setRealtime(true);
    optionsBuilder.setSdkName("KSClipKit");
    builder.setOptions(optionsBuilder.build());
    ReportEvent reportEvent = builder.build();
    AnalyticsHub.getInstance().getReporter().report(reportEvent);
    SdkLogger.logDebug(TAG, "reportBenchMark:" + new JsonSerializer2().toJson(result));
  }

  /**
   * Opens the preference file named PREF in private mode with the multi-process flag.
   */
  public final SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences(PREF, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
  }

  /**
   * When a non-crashed result has no encoder part, the stored result's encoder part is copied in,
   * unless that older run crashed. A decode-only run therefore keeps earlier encode data. The JSON
   * then replaces the stored result synchronously and is reported.
   */
  public void saveResult(Context context, BenchmarkResult result) {
    if (result != null && result.benchmarkEncoder == null && !result.benchmarkCrash) {
      BenchmarkResult oldResult = loadResult();
      if (oldResult != null && !oldResult.benchmarkCrash) {
        result.benchmarkEncoder = oldResult.benchmarkEncoder;
      }
    }
    String json = new JsonSerializer2().toJson(result);
    getPrefs(context.getApplicationContext()).edit().putString(BENCHMARK_RESULT, json).commit();
    reportResult(result);
  }

  /**
   * On the result message, saves a non-empty result, increments the failure count if the
   * encode-failed flag is set, and then unbinds without force whether or not a result arrived.
   */
  private class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      // result message sent back by the benchmark service
      if (msg.what == 10001) {
        Bundle data = msg.getData();
        SdkLogger.logDebug(TAG, "receive benchmark result");
        if (data != null) {
          String result = data.getString(BENCHMARK_RESULT);
          boolean encodeFailed = data.getBoolean(BENCHMARK_ENCODE_FAILED_COUNT);
          if (!TextUtils.isEmpty(result)) {
            saveResult(context, new JsonSerializer2().fromJson(result,BenchmarkResult.class));
            if(encodeFailed){
              incrementEncodeFailedCount();
            }
          }
        }
        stopBenchmark(false);
      }
    }
  }

}
