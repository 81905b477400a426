/*
 * Singleton that keeps offline hybrid packages in line with the server. preloadHybrid posts each
 * cached hyId with its version; the HybridConfigParams response type is what handleHybridConfig
 * consumes. handleHybridConfig updates the in-memory config map, deletes packages whose URL is
 * empty and downloads or confirms the rest, then persists records and the map and notifies
 * listeners. removeHybrid posts the bizId/version list from packageInfoMap. The constructor only
 * queues background loads, so the caches may still be empty just after getInstance returns.
 */
package com.kwai.yoda.hybrid;

import android.content.Context;

import com.kwai.yoda.logger.HybridLoadParams;
import com.kwai.yoda.logger.ResultType;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import libs.vendor.analytics.hub.AnalyticsHub;
import libs.vendor.analytics.hub.concurrent.ConcurrentUtils;
import libs.vendor.analytics.hub.network.RequestBuilder;
import device.util.Strings;

import hybrid.manager.AppConfigCallback;
import hybrid.manager.BizVersionTask;
import hybrid.manager.ConfigListener;
import hybrid.manager.ConfigLoadTask;
import hybrid.manager.FileCleanupTask;
import hybrid.manager.HybridConfigCallback;
import hybrid.manager.HybridDownloader;
import hybrid.manager.HybridLoadCallback;
import hybrid.manager.HybridManager;
import hybrid.manager.HybridPrefs;
import hybrid.manager.HybridRecordStore;
import hybrid.manager.LoadCallback;
import hybrid.manager.StatsLoadCallback;
import hybrid.manager.VersionLoadTask;

import yoda.util.DefaultEventArgs;
import com.hybrid.bridge.util.JsonSerializer2;
import yoda.util.Logger2;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HybridManagerImpl extends HybridManager {

  /**
   * volatile is required by the double-checked locking in getInstance, so that no other thread
   * sees a partly built instance.
   */
  public static volatile HybridManagerImpl instance;

  public final String tag;

  /**
   * 保存所有上层注册的监听回调
   */
  public Set<ConfigListener> listeners;

  /**
   * Maps bizId to version for buildBizRequestBody. A null value means nothing is loaded yet.
   */
  public Map<String, Integer> packageInfoMap;

  /**
   * Taken from AnalyticsHub; handleHybridConfig passes it to HybridPrefs to persist the config
   * map.
   */
  public Context context;

  /**
   * One JSON entry of the package check-update list. With Gson it serializes as
   * {"version":3,"hyId":"a"} for a package "a" cached at version 3.
   */
  class HybridRequestBodyParams implements Serializable {
    @SerializedName("version")
    public int mVersion;
    @SerializedName("hyId")
    public String mHyId = DefaultEventArgs.EMPTY;
    public static final long serialVersionUID = 8456175766202882744L;
  }

  class BizRequestBodyParams implements Serializable {
    @SerializedName("version")
    public int mVersion;
    @SerializedName("bizId")
    public String mBizId = DefaultEventArgs.EMPTY;
    public static final long serialVersionUID = 8456175766202882744L;
  }

  public static HybridManagerImpl getInstance() {
    if (instance == null) {
      synchronized (HybridManagerImpl.class) {
        if (instance == null) {
          instance = new HybridManagerImpl();
        }
      }
    }
    return instance;
  }

  /**
   * Both cache loads run on ConcurrentUtils threads, so the constructor returns before they
   * finish.
   */
  public HybridManagerImpl() {
    this.tag = "HybridManagerImpl";
    this.listeners = new HashSet<>();
    this.context = AnalyticsHub.getInstance().getContext();
    loadCachedConfig();
    loadCachedPackages();
  }

  public final void persistConfig() {
    ConcurrentUtils.execute(new BizVersionTask(this));
  }

  public final void deletePackageFiles(String filePath) {
    ConcurrentUtils.execute(new FileCleanupTask(this, filePath));
  }

  public final void notifyAppConfig(AppConfigParams result) {
    for (ConfigListener listener : listeners) {
      if (listener != null) {
        listener.onAppConfig(result);
      }
    }
  }

  /**
   * The size is read before deletion so that the REMOVE record reports the space being freed. File
   * deletion runs in the background, but the map entry is dropped at once.
   */
  public final void removePackage(String hyId) {
    // 删除记录和数据
    long fileSize = HybridRecordStore.getInstance().getSize(hyId);
    deletePackageFiles(HybridManager.getFilePath(hyId));
    getHybridConfigMap2().remove(hyId);

    HybridLoadParams.HybridRecord record = new HybridLoadParams.HybridRecord();
    record.mResultType = ResultType.REMOVE;
    record.mHyId = hyId;
    record.mSize = fileSize;
    HybridRecordStore.getInstance().putRecord(record);
  }

  public final void loadCachedConfig() {
    ConcurrentUtils.execute(new VersionLoadTask(this));
  }

  /**
   * Example: with packageType 1 and loadType 2, the local files and record are dropped, and then a
   * fresh multi-file download starts. With any other packageType and an up-to-date record, a
   * NO_CHANGE record is stored and nothing is downloaded. A loadType other than 1 or 2 starts no
   * download.
   */
  public final void loadPackage(HybridPackageInfo packageInfo) {
    String filePath = HybridManager.getFilePath(packageInfo.mHyId);

    // 对于packageType = 1的包 删除本地文件 不在配置文件记录
    if (packageInfo.mPackageType == 1) {
      deletePackageFiles(filePath);
      HybridRecordStore.getInstance().removeRecord(packageInfo.mHyId);
    } else {
      // 查看当前版本是否是最新版，如果是的话，下载为NO_CHANGE，并且加入记录表中
      if (HybridRecordStore.getInstance().isUpToDate(packageInfo.mHyId)) {
        HybridLoadParams.HybridRecord record = new HybridLoadParams.HybridRecord();
        record.mResultType = ResultType.NO_CHANGE;
        record.mHyId = packageInfo.mHyId;
        record.mSize = HybridRecordStore.getInstance().getSize(packageInfo.mHyId);
        record.mUrl = Strings.nullToEmpty(packageInfo.mPackageUrl);
        HybridRecordStore.getInstance().putRecord(record);
        return;
      }
    }

    // 下载离线包，loadType 为 2 时为多文件模式
    if (packageInfo.mLoadType == 1 || packageInfo.mLoadType == 2) {
      // The package is marked ready in the record store before its download starts.
      HybridRecordStore.getInstance().markReady(packageInfo.mHyId);
      loadHybrid(packageInfo.mHyId,
          packageInfo.mPackageUrl,
          packageInfo.mLoadType == 2,
          packageInfo.mChecksum,
          filePath,
          new StatsLoadCallback(this));
    }
  }

  /**
   * Deletes depth-first, so each directory is already empty when it is deleted, and prints every
   * path it removes. If list() returns null (an unreadable or missing path), only delete() is
   * attempted on the path itself.
   */
  public static void deleteRecursively(File file) {
    if (file.isFile()) {
      System.out.println(file.getAbsoluteFile());
      file.delete();
    } else {
      String[] names = file.list();
      if (names != null) {
        for (String s : names) {
          HybridManagerImpl.deleteRecursively(new File(file.getAbsoluteFile() + "/" + s));
        }
      }
      System.out.println(file.getAbsoluteFile());
      file.delete();
    }
  }

  /**
   * Does nothing, and notifies no listener, unless resultCode is 1 and the package list is
   * non-null. Each entry is put into the map first. For an empty URL, removePackage then takes the
   * entry out again, so removed packages do not stay in the persisted map.
   */
  public final void handleHybridConfig(HybridConfigParams resultParam) {
    Logger2.log(tag, JsonSerializer2.toJson(resultParam));
    if (resultParam != null && resultParam.mResultCode == 1 && resultParam.mPackageInfoList != null) {

      for (HybridPackageInfo info : resultParam.mPackageInfoList) {
        if (info == null) {
          continue;
        }
        // update memory map
        getHybridConfigMap2().put(info.mHyId, info);
        // 开始下载:删除需要删除的离线包或者下载新离线包
        // 如果PackageUrl为空则删除，不为空则下载
        if (Strings.isEmpty((CharSequence) info.mPackageUrl)) {
          removePackage(info.mHyId);
        } else {
          // 下载
          loadPackage(info);
        }
      }

      // 持久化HybridRecord 添加记录
      HybridRecordStore.getInstance().persist();

      // The map is written on a background thread; the listeners below may run before the write
      // completes.
      ConcurrentUtils.execute(() -> {
        // 持久化HybridConfigMap
        HybridPrefs.putMap(context, "key_hybrid_config", getHybridConfigMap2());
      });

      for (ConfigListener listener : listeners) {
        if (listener != null) {
          listener.onHybridConfig(resultParam);
        }
      }
    }
  }

  /**
   * An exception during the walk is only printed, and whatever entries were collected are still
   * sent. An empty map yields the JSON "[]".
   */
  public final Map<String, String> buildPackageRequestBody() {
    Map<String, String> body = new HashMap<>();
    List<HybridRequestBodyParams> bodyList = new ArrayList<>();

    try {
      for (String hyId : getHybridConfigMap2().keySet()) {
        HybridPackageInfo hybridPackageInfo = getHybridConfigMap2().get(hyId);
        if (hybridPackageInfo == null) {
          continue;
        }
        HybridRequestBodyParams param = new HybridRequestBodyParams();
        param.mHyId = Strings.nullToEmpty(hyId);
        param.mVersion = hybridPackageInfo.mVersion;
        bodyList.add(param);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    String json = JsonSerializer2.toJson(bodyList);
    body.put("packageList", Strings.nullToEmpty(json));
    return body;
  }

  /**
   * When packageInfoMap is null, this starts a background load and sends an empty list "[]" for
   * this request.
   */
  public final Map<String, String> buildBizRequestBody() {
    Map<String, String> body = new HashMap<>();
    List<BizRequestBodyParams> bodyList = new ArrayList<>();

    if (packageInfoMap == null) {
      loadCachedConfig();
    } else {
      for (String bizId : packageInfoMap.keySet()) {
        Integer version = packageInfoMap.get(bizId);
        if (version == null) {
          continue;
        }
        BizRequestBodyParams param = new BizRequestBodyParams();
        param.mBizId = Strings.nullToEmpty(bizId);
        param.mVersion = version;
        bodyList.add(param);
      }
    }

    String json = JsonSerializer2.toJson(bodyList);
    body.put("bizList", Strings.nullToEmpty(json));
    return body;
  }

  @Override
  public void preloadHybrid(String bizId) {
    // The record store is cleared first, so the records written while this response is handled
    // describe only this round.
    HybridRecordStore.getInstance().reset();

    // 发起请求
    RequestBuilder.Builder builder = AnalyticsHub.getInstance().newRequestBuilder("yoda");
    builder.setBizId(bizId);
    // The request is marked offline when the AnalyticsHub config reports that it is not online.
    builder.setOffline(!AnalyticsHub.getInstance().getConfig().isOnline());

    // The form body is empty; the package list goes in the map argument built by
    // buildPackageRequestBody.
    builder.build().post(
        "/rest/zt/appsupport/hybrid/pkg/checkupdate",
        null,
        buildPackageRequestBody(),
        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), DefaultEventArgs.EMPTY),
        HybridConfigParams.class,
        new HybridConfigCallback(this));
  }

  @Override
  public void removeHybrid(String bizId) {
    // 发起请求
    RequestBuilder.Builder builder = AnalyticsHub.getInstance().newRequestBuilder("yoda");
    builder.setBizId(bizId);
    builder.setOffline(!AnalyticsHub.getInstance().getConfig().isOnline());

    builder.build().post(
        "/rest/zt/appsupport/hybrid/biz/checkupdate",
        null,
        buildBizRequestBody(),
        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), DefaultEventArgs.EMPTY),
        AppConfigParams.class,
        new AppConfigCallback(this));

  }

  /**
   * The caller's callback is wrapped in a HybridLoadCallback that also carries the hyId and the
   * download URL.
   */
  @Override
  public void loadHybrid(
      String hyId,
      String downloadUrl,
      boolean multipleFile,
      String downloadSign,
      String saveDir,
      LoadCallback callback) {
    // 开始下载
    HybridDownloader.download(hyId,
        downloadUrl,
        multipleFile,
        downloadSign,
        new File(saveDir),
        new HybridLoadCallback(this, hyId, downloadUrl, callback));
  }

  public final void loadCachedPackages() {
    ConcurrentUtils.execute(new ConfigLoadTask(this));
  }
}
