/*
 * Hooks the record feature into app startup: on application create it sets up the camera SDK in
 * the main or compatibility process, and after the first activity it schedules a device profile
 * upload. The upload measures, on a background scheduler, how long one frame takes to pass through
 * a native buffer and caches that time in preferences. It then sends screen, memory, CPU, storage
 * and that timing to the API and loads the media configs it gets back.
 */
package f.j.d.da.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dalrario.kwik.media.buffer.NativeBuffer;
import com.dalrario.kwik.media.util.MediaUtility;
import com.dalrario.kwik.record.R;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.editor.media.FfmpegLoader;
import app.export.EncodeConfigs;
import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.api.ApiProvider;
import app.camera.core.CameraManager2;
import app.common.ResourceUtils;
import app.init.InitModule;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.FeatureGate;
import app.util.file.FileStats;
import device.info.DeviceInfo;
import app.memory.MemoryUtils;
import app.util.log.LogUtil;
import app.pool.SoLoader;
import valsalor.config.CameraConfigManager;
import valsalor.hwtest.HardwareEncodeTestManager;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public final class RecordInitModule extends InitModule {
  /**
   * Returns the cached timing when it is positive. Otherwise it loads the native libraries,
   * measures, and stores the result only if it is above zero, so a failed measurement of 0 is
   * tried again on the next call.
   */
  public static long getAverageFrameTime(int width, int height) {
    long averageTime = AppPreferences.getAverageTimeOfWriteOneFrame();
    if (averageTime <= 0L) {
      FfmpegLoader.loadNativeLibraries();
      averageTime = measureFrameWriteTime(width, height);
      Log.i("RecordInitModule", "averageTime:" + averageTime);
      if (averageTime > 0L) {
        AppPreferences.setAverageTimeOfWriteOneFrame(averageTime);
      }
    }
    return averageTime;
  }

  /**
   * Blocks the calling thread for about 11 seconds, since each of the 22 rounds sleeps 500 ms.
   * Returns 0 on any exception or when fewer than 10 rounds succeed.
   */
  public static long measureFrameWriteTime(int width, int height) {
    NativeBuffer nativeBuffer = null;
    try {
      nativeBuffer = new NativeBuffer(26, width, height, 1);
      byte[] frameBytes = new byte[MediaUtility.getNumberBytes(26, width, height)];
      // Width and height are swapped here, matching the height, width order passed to addFrame
      // below.
      Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
      long max = 0L;
      // Starts at Integer.MAX_VALUE so the first successful sample always becomes the minimum.
      long min = Integer.MAX_VALUE;
      int successCount = 0;
      long sumTime = 0L;
      for (int index = 0; index < 22; index ++) {
        long start = SystemClock.elapsedRealtime();
        if (!nativeBuffer.addFrame(
            frameBytes, frameBytes.length, 26, height, width, 90, true, 1)) {
          Log.e("RecordInitModule", "testAverageTimeOfWriteOneFrame addBuffer error");
        } else if (!nativeBuffer.getFrame(0, bitmap)) {
          Log.e("RecordInitModule", "testAverageTimeOfWriteOneFrame getBitmap error");
        } else {
          // Each round both writes and reads one frame, so half the elapsed milliseconds is taken
          // as one frame's time.
          long time = (SystemClock.elapsedRealtime() - start) / 2;
          sumTime += time;
          max = Math.max(max, time);
          min = Math.min(min, time);
          successCount ++;
        }

        // Empties the buffer so each round starts from the same state; if the sleep is
        // interrupted, the interruption is reported and the loop goes on.
        nativeBuffer.trimTo(0);
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          ErrorReporter.reportError(e);
        }
      }
      // The divisor is the number of successful rounds minus the two dropped samples.
      if (successCount >= 10) {
        // Drops the slowest and the fastest sample before averaging
        long averageTime = (sumTime - max - min) / (successCount - 2);
        // Example: 20 successes summing 400 ms, with max 40 and min 10, give (400 - 40 - 10) / 18
        // = 19 ms after integer division.
        return averageTime;
      }
    } catch (Exception e) {
      Log.e("RecordInitModule", "testAverageTimeOfWriteOneFrame", e);
    } finally {
      // Null only when the NativeBuffer constructor itself threw; otherwise the native buffer is
      // released on every exit path.
      if (nativeBuffer != null) {
        nativeBuffer.deleteBuffer();
      }
    }
    return 0;
  }

  public static void initCameraSdk() {
    // Other processes skip the camera setup entirely.
    if (FeatureGate.isMainProcess() || isCompatibilityProcess()) {
      SoLoader.setLoader((name) -> LogUtil.log(name));
      // Installs a RecordSdkConfig as the camera manager's CameraHost instance.
      CameraManager2.setInstance(new RecordSdkConfig());
      HardwareEncodeTestManager.getInstance().init(AppContext.getAppContext());
      CameraConfigManager.getInstance().init(AppContext.getAppContext());
      // Called only after init on the same instance.
      CameraConfigManager.getInstance().applyConfig();
    }
  }

  public static boolean isCompatibilityProcess() {
    // Returns false for a null or empty name; otherwise it matches the end of the name against the
    // formatted compatibility_process string resource.
    final String processName = FeatureGate.getProcessName();
    return !TextUtils.isEmpty(processName)
        && processName.endsWith(
            ResourceUtils.getFormattedString(R.string.compatibility_process));
  }

  @Override
  public void onApplicationCreate(Application context) {
    super.onApplicationCreate(context);
    initCameraSdk();
  }

  @Override
  public void onFirstActivityCreated(final Activity activity) {
    super.onFirstActivityCreated(activity);
    // Defers the device profile work until after the first activity, through the inherited
    // runInBackgroundAfter5s helper.
    runInBackgroundAfter5s(RecordInitModule::initDeviceProfile);
  }

  public static void initDeviceProfile() {
    EncodeConfigs.reloadConfigs();
    Map<String, String> profile = new HashMap<>();
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) AppContext.getAppContext()
        .getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    // getRealMetrics, available from API 17, reports the full display size; older versions fall
    // back to getMetrics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    HardwareEncodeTestManager.getInstance();
    // subscribeOn still moves this fromCallable onto ASYNC_SCHEDULER, so the long frame timing
    // never runs on the caller's thread; 720 by 960 is the fixed test frame size.
    Observable.fromCallable(() -> getAverageFrameTime(720, 960))
        .flatMap(averageTime -> {
          // Shifting right by 20 divides by 1,048,576, as is also done for the storage sizes
          // below; 2,147,483,648 becomes 2048.
          long totalMemory = MemoryUtils.getTotalMemory() >> 20;
          long freeMemory = MemoryUtils.getAvailMemory() >> 20;
          return ApiProvider.getApi().uploadDeviceInfo(
              metrics.widthPixels, metrics.heightPixels, Build.VERSION.SDK_INT,
              totalMemory, freeMemory, DeviceInfo.getCpuCoreCount(),
              (int)DeviceInfo.getCpuMaxFreq(),
              FileStats.getTotalSpace(Environment.getDataDirectory().getPath()) >> 20,
              FileStats.getFreeSpace(Environment.getDataDirectory().getPath()) >> 20,
              averageTime);
        })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .map(new ResponseMapper<>())
        .subscribe((bundle) -> {
          // A mapped response is both persisted and loaded into EncodeConfigs; errors from any
          // step, including the upload, are only logged.
          AppConfigStore.saveMediaConfigs(bundle);
          EncodeConfigs.loadConfigs(bundle);
        }, (e) -> Log.e("RecordInitModule", "error", e));
    for (Map.Entry<String, String> entry : profile.entrySet()) {
      Log.v("EncodeConfig", entry.getKey() + " " + entry.getValue());
    }
  }
}
