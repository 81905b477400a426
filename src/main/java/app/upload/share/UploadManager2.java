/*
 * Tracks local media being posted as statuses and keeps a sorted task list for UI listeners.
 * uploadFeeds hashes each feed's file with MD5 and hands uploadMap a map from hash to file path.
 * uploadMap adds tasks, asks the server which hashes it already holds, publishes those directly
 * and submits the rest to PublishManager; UploadListener then drives progress and the final
 * publish. Tasks are reachable by key, by publish task id and in display order, and the methods
 * here that add to or remove from these collections hold the instance lock.
 */
package app.upload.share;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.status.base.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.MediaUtils;
import app.common.UgcParamsFactory;
import app.feed.user.FeedUtils;
import app.data.model.Blank;
import app.data.model.Spacer;
import app.feed.model.ProjectMeta;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask2;
import app.upload.media.UploadParams;
import app.status.api.StatusApiProvider;
import app.status.event.StatusKeyEvent;
import app.upload.task.UploadTask;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.CryptoUtils;
import app.util.HandlerUtils;
import app.util.MediaMetadata;
import netinfo.NetworkUtils2;
import app.util.Size2;
import app.util.ThreadPools;
import app.util.file.MediaTypes;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UploadManager2 {
  /**
   * Keyed by the upload map's key, which is the file's MD5 when uploadFeeds fills it; one task per
   * key.
   */
  public Map<String, UploadTask> tasksByKey = new HashMap<>();
  /**
   * Filled only when startUploads submits a publish task; UploadListener finds tasks here by that
   * id.
   */
  public Map<Long, UploadTask> tasksById = new HashMap<>();
  public List<UploadTask> taskList = new ArrayList<>();
  /**
   * File paths of tasks dropped by clearAll, so UploadListener.onUploadEnd can still publish
   * uploads that finish afterwards.
   */
  public Set<String> deletedPaths = new HashSet<>();
  public List<TaskListener> listeners = new ArrayList<>();

  /**
   * Each instance registers its own UploadListener and EventBus subscription; the holder below
   * builds the shared instance lazily.
   */
  public UploadManager2() {
    PublishManager.getInstance().addListener(new UploadListener(this));
    EventBus.getDefault().register(this);
  }

  public static UploadManager2 getInstance() {
    return SingletonHolder.instance;
  }


  public interface TaskListener {
    void onChanged();
  }

  private static final class SingletonHolder {
    public static final UploadManager2 instance = new UploadManager2();
  }

  /**
   * Drops every task, then also empties deletedPaths, so the paths that clearAll records here do
   * not survive this handler.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank blank) {
    clearAll();
    deletedPaths.clear();
  }

  public static Map<Long, UploadTask> getTasksById(UploadManager2 manager) {
    return manager.tasksById;
  }

  public static Set<String> getDeletedPaths(UploadManager2 manager) {
    return manager.deletedPaths;
  }

  public void uploadFeeds(List<Feed> feeds) {
    if (!NetworkUtils2.isConnected()) {
      ToastUtil.error(R.string.network_is_disconnected);
      return;
    }
    final List<Feed> validFeeds = new ArrayList<>(feeds);
    ThreadPools.IO_EXECUTOR.execute(() -> {
      Map<String, String> map = new HashMap<>();
      for (Feed feed : validFeeds) {
        String videoUrl = FeedUtils.getVideoUrl(feed);
        String filePath = Uri.parse(videoUrl).getPath();
        File file = new File(filePath);
        // Files with identical contents get the same hash and collapse into one entry, with the
        // last path winning; two such feeds yield one task.
        String md5 = CryptoUtils.md5File(file);
        map.put(md5, filePath);
      }
      uploadMap(map);
    });
  }

  public final void uploadMap(Map<String, String> map) {
    // Tasks are added before the server lookup because both result handlers skip keys missing from
    // tasksByKey. The server gets the keys and answers with key-to-photo-id pairs. The chain runs
    // on the async scheduler, and any error marks every task failed.
    Observable.just(map)
        .doOnNext(this::addTasks)
        .flatMap(map1 -> StatusApiProvider.getApi().getStatusByMd5(new ArrayList<>(map1.keySet())))
        .map(new ResponseMapper<>())
        .doOnNext(item -> handleUploadResults(item.mMap, map))
        .doOnNext(item -> startUploads(item.mMap, map))
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), this::onUploadError);
  }


  public void notifyTaskFinished(UploadTask task) {
    EventBus.getDefault().post(new Spacer());
    EventBus.getDefault().post(new StatusKeyEvent(task.photoId));
    // Removal is delayed 1000 ms, so the finished task stays in the list for about a second.
    HandlerUtils.postDelayed(() -> removeTask(task), 1000);
  }

  public boolean isFailed(UploadTask task) {
    return task != null && task.status == 1;
  }

  /**
   * Resets progress and sets status 2, then reruns the lookup for this single key and path, so a
   * key the server now knows is published rather than uploaded again.
   */
  public void retryTask(UploadTask task) {
    task.progress = 0;
    task.setStatus(2);
    refreshTaskList();

    Map<String, String> map = new HashMap<>();
    map.put(task.path, task.photoId);
    uploadMap(map);
  }

  /**
   * Publishes, in one call, the returned photo ids for keys that have a task and a non-empty id;
   * failed tasks among them are retried instead. Keys with empty ids are left to startUploads.
   */
  @SuppressLint("CheckResult")
  public synchronized void handleUploadResults(Map<String, String> resultMap, Map<String, String> uploadMap) {
    if (CollectionUtils.isEmpty(resultMap)) {
      return;
    }
    List<String> paths = new ArrayList<>();
    List<String> photoIds = new ArrayList<>();
    for (Map.Entry<String, String> item : resultMap.entrySet()) {
      String path = item.getKey();
      String photoId = item.getValue();
      if (TextUtils.isEmpty(photoId)) {
        continue;
      }
      UploadTask task = tasksByKey.get(path);
      if (task == null) {
        continue;
      }
      if (isFailed(task)) {
        retryTask(task);
      } else {
        paths.add(path);
        photoIds.add(photoId);
      }
    }
    if (CollectionUtils.isEmpty(paths)) {
      return;
    }
    refreshTaskList();
    // On success each collected task still present is finished with progress 1 and scheduled for
    // removal; on error those tasks are marked failed.
    StatusUploader.uploadPaths(photoIds)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(response -> {
          synchronized (UploadManager2.this) {
            for (String path : paths) {
              UploadTask task = tasksByKey.get(path);
              if (task != null) {
                task.progress = 1f;
                task.setStatus(0);
                notifyTaskFinished(task);
              }
            }
          }
          refreshTaskList();
        }, error -> {
          synchronized (UploadManager2.this) {
            for (String path : paths) {
              UploadTask task = tasksByKey.get(path);
              if (task != null) {
                task.setStatus(1);
              }
            }
          }
          refreshTaskList();
          error.printStackTrace();
        });
  }


  /**
   * Sorts by UploadTask's order, with status 0 first, then notifies listeners on the UI thread, so
   * it can be called from any thread.
   */
  public void refreshTaskList() {
    synchronized (this) {
      Collections.sort(taskList);
    }
    HandlerUtils.runOnUiThread(() -> {
      for (TaskListener listener : listeners) {
        listener.onChanged();
      }
    });
  }

  public List<UploadTask> getTaskList() {
    // Returns a copy, so callers can keep it while the manager re-sorts its own list.
    return new ArrayList<>(taskList);
  }

  /**
   * Changes the caller's map in place, then submits a publish task for each remaining key whose
   * task has none yet.
   */
  public synchronized void startUploads(Map<String, String> resultMap, Map<String, String> uploadMap) {
    // Keys the server already knows need no new upload
    if (!CollectionUtils.isEmpty(resultMap)) {
      for (Map.Entry<String, String> item : resultMap.entrySet()) {
        String path = item.getKey();
        String photoId = item.getValue();
        if (!TextUtils.isEmpty(photoId)) {
          uploadMap.remove(path);
        }
      }
    }
    for (String key : uploadMap.keySet()) {
      UploadTask task = tasksByKey.get(key);
      if (task == null) {
        continue;
      }
      if (isFailed(task)) {
        retryTask(task);
      } else {
        String path = uploadMap.get(key);
        // A non-zero taskId means a publish task was already submitted for this key, so no second
        // one is added.
        if (task.taskId == 0) {
          boolean isPic = MediaTypes.isImage(path);
          Size2 size = MediaMetadata.getMediaSize(path);
          ProjectMeta projectMeta = new ProjectMeta();
          projectMeta.mStatus = "1";
          projectMeta.mOriginWidth = size.width;
          projectMeta.mOriginHeight = size.height;
          UploadParams params = new UploadParams();
          params.mUploaderType = 3;
          params.mFilePath = path;
          // Images go without a cover or UGC params; videos use the thumbnail made in addTasks.
          params.mCoverFilePath = isPic ? null : task.coverPath;
          params.mUgcParams = isPic ? null : UgcParamsFactory.createUgcParams();
          params.mVideoContext = projectMeta;
          PublishTask2 publishTask = new PublishTask2("LocalStatusPoster" + System.currentTimeMillis(), null,
              params);
          publishTask.stage = 2;
          long taskId = publishTask.id;
          PublishManager.getInstance().submit(publishTask);
          // Recording the id lets UploadListener map PublishManager callbacks back to this task.
          task.taskId = taskId;
          tasksById.put(taskId, task);
        }
      }
    }
  }

  public void onUploadError(Throwable error) {
    // Every task is marked failed, whichever key caused the error.
    for (UploadTask task : taskList) {
      task.status = 1;
    }
    refreshTaskList();
    error.printStackTrace();
  }

  public synchronized void removeTask(UploadTask task) {
    tasksByKey.remove(task.path);
    tasksById.remove(task.taskId);
    taskList.remove(task);
    PublishManager.getInstance().removeTask(task.taskId);
    refreshTaskList();
  }

  public synchronized void clearAll() {
    // Publish tasks are removed first, because their ids are read from tasksById before it is
    // cleared.
    for (long taskId : tasksById.keySet()) {
      PublishManager.getInstance().removeTask(taskId);
    }
    tasksById.clear();
    tasksByKey.clear();
    for (UploadTask task : taskList) {
      // photoId holds the local file path when uploadFeeds filled it, and that path is what
      // onUploadEnd checks.
      deletedPaths.add(task.photoId);
    }
    taskList.clear();
    refreshTaskList();
  }

  public void addListener(TaskListener listener) {
    listeners.add(listener);
  }

  public void removeListener(TaskListener listener) {
    listeners.remove(listener);
  }

  /**
   * A key already tracked keeps its existing task. The value is the file path: an image serves as
   * its own cover, and anything else gets a generated thumbnail.
   */
  public final synchronized void addTasks(Map<String, String> map) {
    for (Map.Entry<String, String> item : map.entrySet()) {
      String key = item.getKey();
      if (!tasksByKey.containsKey(key)) {
        String photoId = item.getValue();
        boolean isPhoto = MediaTypes.isImage(photoId);
        UploadTask task = new UploadTask();
        task.path = key;
        task.photoId = photoId;
        task.coverPath = isPhoto?  photoId : MediaUtils.generateThumbnail(photoId);
        tasksByKey.put(key, task);
        taskList.add(task);
        refreshTaskList();
      }
    }
  }
}
