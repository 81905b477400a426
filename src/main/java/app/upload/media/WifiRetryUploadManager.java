/*
 * Keeps a saved queue of non-image upload requests and resubmits them to PublishManager one at a
 * time while the wifiConnected flag is set. addTask appends an entry and saves the list. retryNext
 * takes the head, drops it if expired, and either adds a fresh request or retries the existing
 * task. RetryUploadListener reports the outcome through onUploadFinished, which removes the entry
 * and moves on to the next. Every change is written as JSON to SharedPreferences on one background
 * thread, and network events only arrive after init2 registers with EventBus.
 */
package app.upload.media;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import app.core.bridge.context.AppContext;
import app.net.api.JsonUtils;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishManager.PublishCallback;
import app.publish.pipeline.PublishTask;
import app.util.CollectionUtils;
import app.util.NetworkEvents;
import netinfo.NetworkUtils2;
import net.galtator.NamedThreadFactory;
import app.util.file.MediaTypes;
import app.util.prefs.PreferencesFactory;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * retry upload after wifi connected
 */
public final class WifiRetryUploadManager {
  /**
   * An entry lives 7 days (604,800,000 ms) from addTask; after that, isExpired drops it.
   */
  public static final long EXPIRE_MILLIS = TimeUnit.DAYS.toMillis(7);

  public final List<RetryTask> retryTasks = new ArrayList<>();
  /**
   * Uses a single worker thread, so saves run in submit order and the last submitted snapshot is
   * the one left in preferences.
   */
  public final ExecutorService executor =
      Executors.newSingleThreadExecutor(new NamedThreadFactory("WifiRetryUploadManager"));
  public final PublishCallback
      uploadListener = new RetryUploadListener(this);

  /**
   * Set by init2 from the active network type and by the event handlers; retryNext does nothing
   * while it is false.
   */
  public boolean wifiConnected;

  private static final class ManagerHolder {
    public static final WifiRetryUploadManager INSTANCE = new WifiRetryUploadManager();
  }

  public static WifiRetryUploadManager getInstance() {
    return ManagerHolder.INSTANCE;
  }

  public static RetryTask findTaskById(Collection<RetryTask> collection,
      long publishInfoId) {
    for (RetryTask r : collection) {
      if (r.mPublishInfoId == publishInfoId) {
        return r;
      }
    }
    return null;
  }

  /**
   * Removes and returns only the first matching entry; later entries with the same id stay.
   */
  public static RetryTask removeTaskById(Collection<RetryTask> collection,
      long publishInfoId) {
    for (Iterator<RetryTask> iterator = collection.iterator(); iterator.hasNext(); ) {
      RetryTask r = iterator.next();
      if (r.mPublishInfoId == publishInfoId) {
        iterator.remove();
        Log.i("WifiRetryUploadManager", "remove post work: " + publishInfoId);
        return r;
      }
    }
    return null;
  }

  public static void removeExpiredTasks(Collection<RetryTask> collection) {
    for (Iterator<RetryTask> iterator = collection.iterator(); iterator.hasNext(); ) {
      RetryTask r = iterator.next();
      if (isExpired(r)) {
        Log.i("WifiRetryUploadManager",
            "total filter file not exists: " + r.mUploadRequest.mFilePath);
        iterator.remove();
      }
    }
  }

  /**
   * Checks run in this order: file missing, id 0, deadline passed, then more than 3 counted
   * failures. For example, mRetryTimes 3 is kept and 4 is expired.
   */
  public static boolean isExpired(RetryTask r) {
    if (!new File(r.mUploadRequest.mFilePath).exists()) {
      return true;
    }
    if (r.mPublishInfoId == 0) {
      return true;
    }
    if (r.mExpireTime < System.currentTimeMillis()) {
      return true;
    }
    if (r.mRetryTimes > 3) {
      return true;
    }
    return false;
  }

  public void init2() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Loaded entries are appended to whatever is already in memory, then filtered and saved back.
    List<RetryTask> list = RetryStore.loadTasks();
    if (!CollectionUtils.isEmpty(list)) {
      retryTasks.addAll(list);
    }
    removeExpiredTasks(retryTasks);
    persistTasks();
    wifiConnected = NetworkUtils2.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    Log.i("WifiRetryUploadManager", PublishManager.getInstance() + " init()");
  }

  public final void registerListener() {
    // The hasListener check keeps the listener from being added twice, since addTask and retryNext
    // both call this method.
    if (!PublishManager.getInstance().hasListener(uploadListener)) {
      PublishManager.getInstance().addListener(uploadListener);
    }
  }

  /**
   * add one 'upload request' to the retry list
   */
  public void addTask(UploadParams uploadParams, long publishInfoId) {
    Log.i("WifiRetryUploadManager", "add request: " + uploadParams.mFilePath);
    // Images return before the listener is registered, so image requests never reach the retry
    // list.
    if (MediaTypes.isImage(uploadParams.mFilePath)) {
      return;
    }
    registerListener();
    RetryTask r = new RetryTask();
    r.mUploadRequest = uploadParams;
    r.mExpireTime = System.currentTimeMillis() + EXPIRE_MILLIS;
    r.mPublishInfoId = publishInfoId;
    retryTasks.add(r);
    persistTasks();
  }

  public void clearTasks() {
    // Clears memory only; the saved list remains until the next persistTasks call.
    retryTasks.clear();
  }

  public synchronized void retryNext() {
    // An empty list or a false flag stops here; a later connected event calls this again.
    if (CollectionUtils.isEmpty(retryTasks) || !wifiConnected) {
      return;
    }
    RetryTask r = retryTasks.get(0);
    Log.i("WifiRetryUploadManager", "start auto retry request: " + r.mUploadRequest.mFilePath);
    if (isExpired(r)) {
      Log.i("WifiRetryUploadManager", "filter file not exists: " + r.mUploadRequest.mFilePath);
      retryTasks.remove(r);
      persistTasks();
      // Recursing after each removal walks the list until a valid head is found or the list is
      // empty.
      retryNext();
      return;
    }
    registerListener();
    // With no task in PublishManager for this id, the saved request is added anew; otherwise the
    // existing task is retried.
    if (PublishManager.getInstance().getTask(r.mPublishInfoId) == null) {
      PublishManager.getInstance().addUploadRequest(r.mUploadRequest, r.mPublishInfoId);
      Log.i("WifiRetryUploadManager", PublishManager.getInstance() + " auto add request: "
          + r.mUploadRequest.mFilePath);
    } else {
      PublishManager.getInstance().retryTask(r.mPublishInfoId);
      Log.i("WifiRetryUploadManager", PublishManager.getInstance() + " auto retry request: "
          + r.mUploadRequest.mFilePath);
    }
    // Marks the head so that onUploadFinished and onEncodeFailed count its outcome. The flag is
    // transient and is lost when the list is reloaded.
    r.inProgress = true;
  }

  public void onUploadFinished(PublishTask task) {
    RetryTask r = removeTaskById(retryTasks, task.taskId);
    // Only the end of the entry this manager started advances the queue; the end of any other task
    // just removes its entry.
    if (r != null && r.inProgress) {
      retryNext();
    }
    persistTasks();
  }

  public void persistTasks() {
    // The list is copied on the calling thread, so the worker saves the list as it was at submit
    // time.
    final List<RetryTask> snapshot = new ArrayList<>(retryTasks);
    executor.submit(() -> {
      RetryStore.saveTasks(snapshot);
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NetworkEvents.NetworkConnectedEvent event) {
    // Set on any connected event without checking the network type, then the queue resumes.
    wifiConnected = true;
    retryNext();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NetworkEvents.NetworkLostEvent event) {
    // Clears the flag only; an upload that is already running is not stopped here.
    wifiConnected = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NetworkEvents.NetworkStoppedEvent event) {
    wifiConnected = false;
  }

  static final class RetryStore {
    public static SharedPreferences
        prefs = PreferencesFactory.get(AppContext.getContext()).getPreferences("WifiRetryUploadPreference");

    public static List<RetryTask> loadTasks() {
      String s = prefs.getString("key_retry_upload_params", "");
      if (TextUtils.isEmpty(s)) {
        return Collections.emptyList();
      }
      try {
        return JsonUtils.GSON.fromJson(s, new RetryTaskListType().getType());
      } catch (Throwable e) {
        // Unparseable data is deleted so the next load does not fail on it again.
        prefs.edit().remove("key_retry_upload_params").apply();
        return Collections.emptyList();
      }
    }

    public static void saveTasks(List<RetryTask> collection) {
      prefs.edit().putString("key_retry_upload_params", JsonUtils.GSON.toJson(collection)).apply();
    }
  }

  static class RetryTask {
    /**
     * transient keeps Gson from writing this field, so every reloaded entry starts out not in
     * progress.
     */
    public transient boolean inProgress;
    @SerializedName("uploadRequest")
    public UploadParams mUploadRequest;
    @SerializedName("expireTime")
    public long mExpireTime;
    @SerializedName(value = "publishInfoId")
    public long mPublishInfoId;
    @SerializedName(value = "retryTimes")
    public int mRetryTimes;

    public RetryTask() {
    }
  }
}
