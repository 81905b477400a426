/*
 * Singleton cache that attaches a poster's parsed layout to its PosterInfo, either parsing an
 * unpacked folder off the calling thread or queuing the zip download, and announces each stage on
 * the default EventBus. statusMap marks a running (0) or failed (1) load per id; its monitor
 * guards every status check and change, so a repeat call for a running id only replays the start
 * and progress events.
 */
package app.poster.cache;

import android.text.TextUtils;

import app.bridge.StorageDirs;
import app.activity.pagestats.ErrorReporter;
import app.net.api.JsonUtils;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import f.j.d.W.f.PosterNode;
import f.j.d.W.f.PosterTextAppearance;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterRotationEvent;
import f.j.d.W.c.PosterSaveTask;
import f.j.d.W.c.PosterShareTask;

import download.manager.DownloadManager;
import download.manager.DownloadTask;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import app.network2.SchedulerPools;

import org.greenrobot.eventbus.EventBus;

import app.util.CollectionUtils;
import netinfo.NetworkUtils2;
import app.util.ThreadPools;
import app.util.file.FileUtils2;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * poster 缓存，单例模式
 *
 */
public final class PosterCache {

  private static final class InstanceHolder {
    public static final PosterCache instance = new PosterCache();
  }

  public static PosterCache getInstance() {
    return InstanceHolder.instance;
  }

  public PosterCache() {
  }

  /**
   * Plain HashMap, so read and write it only while holding its own monitor; no entry means idle or
   * finished.
   */
  public Map<Integer, Integer> statusMap = new HashMap<>();

  /**
   * Last known download progress per id; loadPoster replays it to repeated callers, and success or
   * failure removes it.
   */
  public Map<Integer, Float> progressMap = Collections.synchronizedMap(new HashMap<Integer, Float>());

  /**
   * One lock object per id, created by getLock; this class only adds entries.
   */
  public Map<Integer, Object> lockMap = new HashMap<>();

  /**
   * 加载poster
   *
   * @param posterInfo poster
   */
  public void loadPoster(final PosterInfo posterInfo) {
    // 已经load好的, 直接分投广播
    if (posterInfo.mPosterLayoutInfo != null) {
      // Layout already attached: post the ready event and skip all file and network work.
      EventBus.getDefault().post(new PosterDeleteTask(posterInfo));
      return;
    }

    // The zip is named by mId, but the unpacked folder from PosterFiles.getPosterDir is named by
    // mPosterId.
    File fileDir = StorageDirs.getPosterDir();
    final File zipFile = new File(fileDir, posterInfo.mId + ".zip");
    final File posterFile = PosterFiles.getPosterDir(posterInfo);

    synchronized (statusMap) {
      // 已经下载过了, 更新数据, 分投广播
      if (posterFile.exists() && !Integer.valueOf(0).equals(statusMap.get(posterInfo.mId))) {
        // Folder present and no load running: claim the id, post start and 0.99 progress, then
        // parse layout.json on the async scheduler.
        statusMap.put(posterInfo.mId, 0);
        EventBus.getDefault().post(new PosterShareTask(posterInfo));
        EventBus.getDefault().post(new PosterRotationEvent(posterInfo, 0.99f));

        // A parse failure reaches onDownloadError, which marks the id failed and deletes the
        // folder.
        Observable.fromCallable(() -> {
          PosterLayoutInfo posterLayoutInfo = parseLayout(posterInfo);

          synchronized (statusMap) {
            statusMap.remove(posterInfo.mId);
            progressMap.remove(posterInfo.mId);

            posterInfo.mPosterLayoutInfo = posterLayoutInfo;

            EventBus.getDefault().post(new PosterDeleteTask(posterInfo));
          }

          return true;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
          .subscribe(Functions.emptyConsumer(), it -> onDownloadError(posterInfo, it));

        return;
      }

      // Offline: post the failure event without recording a status, so a later call tries again.
      if (!NetworkUtils2.isConnected()) {
        EventBus.getDefault().post(new PosterSaveTask(posterInfo));
        return;
      }

      // A load for this id is running: replay the start event and current progress, 0 when none is
      // recorded, instead of downloading twice.
      if (statusMap.get(posterInfo.mId) != null && statusMap.get(posterInfo.mId) == 0) {
        EventBus.getDefault().post(new PosterShareTask(posterInfo));
        Float progress = progressMap.get(posterInfo.mId);
        EventBus.getDefault().post(new PosterRotationEvent(posterInfo, progress == null ? 0 : progress));

        return;
      }

      // Claim the id before releasing the lock; the download is queued outside it.
      statusMap.put(posterInfo.mId, 0);
    }

    EventBus.getDefault().post(new PosterShareTask(posterInfo));


    DownloadTask.Builder builder = new DownloadTask.Builder(posterInfo.mResource);
    builder.setDirectory(fileDir.getAbsolutePath());
    builder.setFileName(zipFile.getName());

    DownloadManager.getInstance().addTask(builder, new PosterDownloadTask(this, posterInfo, zipFile, posterFile));
  }

  /**
   * Reports the error, then under the lock marks the id failed (1), drops its progress and posts
   * the failure event; the folder is deleted after the lock is released. Status 1 is not 0, so a
   * later loadPoster can start over.
   */
  public void onDownloadError(PosterInfo posterInfo, Throwable it) {
    ErrorReporter.reportError(it);
    synchronized (statusMap) {
      statusMap.put(posterInfo.mId, 1);
      progressMap.remove(posterInfo.mId);
      EventBus.getDefault().post(new PosterSaveTask(posterInfo));
    }
    // 删除文件夹
    FileUtils2.delete(PosterFiles.getPosterDir(posterInfo));
  }

  /**
   * Reads layout.json from the poster folder with Gson and replaces every "${0}" in node paths and
   * fonts with the folder's absolute path; for folder /d/7, "${0}/bg.png" becomes "/d/7/bg.png".
   */
  public PosterLayoutInfo parseLayout(PosterInfo posterInfo) {
    File folder = PosterFiles.getPosterDir(posterInfo);
    String folderPath = folder.getAbsolutePath();

    File layoutFile = new File(folder, PosterFiles.LAYOUT_JSON);
    String json = FileUtils2.readFileToString(layoutFile);
    PosterLayoutInfo layoutInfo = JsonUtils.GSON.fromJson(json, PosterLayoutInfo.class);
    if (!CollectionUtils.isEmpty(layoutInfo.mNodes)) {
      for (PosterNode node : layoutInfo.mNodes) {
        if (!TextUtils.isEmpty(node.mPath) && node.mPath.contains("${0}")) {
          node.mPath = node.mPath.replace("${0}", folderPath);
        }
        PosterTextAppearance textAppearance = node.mTextAppearance;
        if (textAppearance != null && !TextUtils.isEmpty(textAppearance.mFont)) {
          if (node.mTextAppearance.mFont.contains("${0}")) {
            node.mTextAppearance.mFont = node.mTextAppearance.mFont.replace("${0}", folderPath);
          }
        }
      }
    }

    return layoutInfo;
  }

  /**
   * Returns the same object for an id on every call, creating it on first use inside lockMap's
   * monitor so two threads cannot get different locks.
   */
  public Object getLock(int id) {
    synchronized (lockMap) {
      Object lock = lockMap.get(id);
      if (lock == null) {
        lock = new Object();
        lockMap.put(id, lock);
      }

      return lock;
    }
  }

  // 清空剩余的海报
  public void cleanUnusedPosters(final List<PosterInfo> posterInfos) {
    // On the IO executor, deletes each entry of the poster directory that is not the folder of a
    // listed poster, so any zip named by mId is removed too.
    ThreadPools.IO_EXECUTOR.execute(() -> {
      File posterFolder = StorageDirs.getPosterDir();

      File[] files = posterFolder.listFiles();
      if (CollectionUtils.isEmpty((Object) files)) {
        return;
      }

      Set<File> posterFiles = new HashSet<>();
      for (PosterInfo posterInfo : posterInfos) {
        posterFiles.add(PosterFiles.getPosterDir(posterInfo));
      }

      for (File file : files) {
        if (!posterFiles.contains(file)) {
          FileUtils2.delete(file);
        }
      }
    });
  }

}
