/*
 * Wraps an outer LoadCallback for one package id and URL. Before forwarding each outcome, it
 * writes a load record into the HybridRecordStore singleton, so stats are kept even when no outer
 * callback is given. A finish records SUCCESS with the reported size and also updates the size
 * cache. An error records the result type and message, with no size.
 */
package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.logger.HybridLoadParams;
import com.kwai.yoda.logger.ResultType;

import device.util.Strings;
import yoda.util.Logger2;

/**
 *  记录离线包加载结果后再转发给外部 callback
 */
public class HybridLoadCallback extends LoadCallback {

  public final HybridManagerImpl manager;
  public final String hybridId;
  public final String url;
  public final LoadCallback callback;

  public HybridLoadCallback(HybridManagerImpl manager, String hybridId, String url, LoadCallback callback) {
    this.manager = manager;
    this.hybridId = hybridId;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void onFinish(long fileSize) {
    super.onFinish(fileSize);
    Logger2.info("HybridManagerImpl", "onFinish");

    // 记录离线包加载结果
    // 写入包大小
    // 写入 ready
    HybridLoadParams.HybridRecord record = new HybridLoadParams.HybridRecord();
    record.mResultType = ResultType.SUCCESS;
    record.mHyId = hybridId;
    record.mSize = fileSize;
    record.mUrl = Strings.nullToEmpty(url);

    // Storing the size next to the record lets HybridRecordStore.isUpToDate later compare
    // record.mSize with the cached size; for example, 2048 in both gives true.
    HybridRecordStore.getInstance().putSize(record.mHyId, fileSize);
    HybridRecordStore.getInstance().putRecord(record);

    if (callback != null) {
      callback.onFinish(fileSize);
    }
  }

  @Override
  public void onError(ResultType errorType, String message) {
    super.onError(errorType, message);
    Logger2.info("HybridManagerImpl", "onFailure : " + message);

    // 记录离线包加载结果
    HybridLoadParams.HybridRecord record = new HybridLoadParams.HybridRecord();
    record.mResultType = errorType;
    record.mHyId = hybridId;
    record.mUrl = Strings.nullToEmpty(url);
    record.mErrorMessage = Strings.nullToEmpty(message);
    HybridRecordStore.getInstance().putRecord(record);

    if (callback != null) {
      callback.onError(errorType, message);
    }
  }
}
