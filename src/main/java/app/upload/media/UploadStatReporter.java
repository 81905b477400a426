/*
 * Reports upload lifecycle events from the publish pipeline in two forms each: a content log
 * carrying an UploadStat and an ExportTimingMessage, and a VIDEO_UPLOAD analytics event whose
 * params repeat the same figures. Every callback does its work on ThreadPools.UPLOAD_EXECUTOR
 * rather than on the caller's thread. onUpdate records a start time per task id in startTimes, and
 * the cancel, encode-failure and finish callbacks subtract that time to get timeCost, so they
 * expect onUpdate to have run first for the same task. The log mode and event status are 1 for
 * update, 9 for cancel, 8 for encode failure and 7 for finish.
 */
package app.upload.media;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.feed.report.EventParams2;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import app.core.main.net.info.ErrorInfoHelper;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishUtils;
import app.util.StringUtils2;
import app.util.ThreadPools;
import app.util.UrlEncoder;
import app.util.file.FileUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.wire.stat.UploadStat;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import okhttp3.HttpUrl;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadStatReporter implements PublishManager.PublishCallback {

  /**
   * Holds an elapsed-realtime start per upload task id, written by onUpdate and read by the other
   * callbacks; this class never removes entries, so a later onUpdate for the same id overwrites
   * the start.
   */
  public static final Map<Long, Long> startTimes = new ConcurrentHashMap<>();

  @Override
  public void onCancel(final PublishTask task) {
    // Because the work runs on the upload executor, the report reads the task's fields when the
    // runnable runs, not when onCancel was called.
    ThreadPools.UPLOAD_EXECUTOR.submit(new Runnable() {
      @Override
      public void run() {
        final UploadTask uploadTask = task.uploadStage;
        final UploadParams options = uploadTask.options;
        long fileSize = new File(options.mFilePath).length();
        UploadStat stat = new UploadStat();
        // retryCount plus errorCode is reported as the retry count; UploadManager2.retry clears
        // both.
        stat.retryCount = uploadTask.retryCount + uploadTask.errorCode;
        stat.encodeConfigId = options.mEncodeConfigId;
        stat.fileLength = fileSize;
        // completedLength scales the current file length by the progress fraction in speed; for
        // example, a 10,000,000-byte file at 0.4 gives 4,000,000, truncated by the long cast.
        stat.completedLength = (long) (fileSize * uploadTask.speed);
        // stat takes the code form of the upload type, while the analytics params take the name
        // form.
        stat.fileType = PublishUtils.getUploadTypeCode(uploadTask);
        // An absent upload token becomes an empty string in stat.
        stat.statistic = StringUtils2.emptyIfNull(task.uploadStage.uploadToken);
        stat.status = (int) task.uploadStage.startTime;
        if (task.uploadStage.closeReason != null) {
          stat.closeReason = task.uploadStage.closeReason.value();
        }
        // waitingTime is the wall-clock time since the publish task was created.
        stat.waitingTime = System.currentTimeMillis() - task.createdAt;
        // Starts from the transcode stage's length, or 0 without a transcode stage, then adds
        // uploadedBytes minus endTime; for example, a 2,000 ms transcode plus an upload stamped
        // from 10,000 to 15,000 gives 7,000.
        stat.transcodeDuration = task.transcodeStage != null
            ? task.transcodeStage.endTime - task.transcodeStage.startTime : 0L;
        stat.transcodeDuration += task.uploadStage.uploadedBytes - task.uploadStage.endTime;
        stat.finished = task.uploadStage.finished;
        stat.uploadKey = UploadUtils.buildUploadKey(uploadTask);
        ExportTimingMessage message = new ExportTimingMessage();
        message.type = 3;
        // Uses the monotonic elapsed-realtime clock on both sides, so wall-clock changes do not
        // affect timeCost.
        long last = SystemClock.elapsedRealtime() - startTimes.get(uploadTask.taskId);
        message.timeCost = last;
        ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.stat = stat;

        // The remark carries the whole publish task as JSON alongside the stat and timing payload.
        ContentLogBuilder builder = LogBuilders.newContentBuilder()
            .setMode(9)
            .setCode5(1).setLabel4(task.taskKey)
            .setExtra(serviceMessage)
            .setPayload(message).setRemark(PublishUtils.toJson(task));
        builder.send();

        // Cancel, failure and finish start from PublishUtils.buildReport(task).copy().
        // onUpdate starts from an empty builder and has no "timeCost".
        EventParams2.ParamsBuilder paramsBuilder = PublishUtils.buildReport(task).copy();
        // These params mirror the stat fields, so the log and the analytics event carry the same
        // numbers.
        paramsBuilder.put("userRetryCount", uploadTask.retryCount + uploadTask.errorCode);
        paramsBuilder.put("encodeConfigId", uploadTask.options.mEncodeConfigId);
        paramsBuilder.put("fileLength", fileSize);
        paramsBuilder.put("completedLength", (long) (fileSize * uploadTask.speed));
        paramsBuilder.put("fileType", PublishUtils.getUploadTypeName(uploadTask));
        // The token and close reason go in here as raw objects, while stat gets the token as
        // empty-if-null and the close reason through value().
        paramsBuilder.put("pipelineStatistic", task.uploadStage.uploadToken);
        paramsBuilder.put("pipelineStatus", task.uploadStage.startTime);
        paramsBuilder.put("pipelineCloseReason", task.uploadStage.closeReason);
        paramsBuilder.put("userWaitingTime", stat.waitingTime);
        paramsBuilder.put("transcodeAndPublishVideoDuration", stat.transcodeDuration);
        paramsBuilder.put("pipelineFailedThenFallback", task.uploadStage.finished);
        paramsBuilder.put("postId", UploadUtils.buildUploadKey(uploadTask));
        paramsBuilder.put("timeCost", last);

        // The analytics event carries the string form of getParams().
        String detail = paramsBuilder.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
            .setStatus(9)
            .setName("VIDEO_UPLOAD")
            .setSessionId(task.taskKey)
            .setParams(detail)
            .build();
        Analytics.getInstance().logEvent(event);
      }
    });
  }

  @Override
  public void onUpdate(final PublishTask task) {
    ThreadPools.UPLOAD_EXECUTOR.submit(new Runnable() {
      @Override
      public void run() {
        UploadTask uploadTask = task.uploadStage;
        // Stores the start that later callbacks subtract to get timeCost; the stamp is taken when
        // this runnable runs on the executor, not when onUpdate was called.
        startTimes.put(uploadTask.taskId, SystemClock.elapsedRealtime());
        UploadParams options = uploadTask.options;
        long fileSize = new File(options.mFilePath).length();
        UploadStat stat = new UploadStat();
        stat.retryCount = uploadTask.retryCount + uploadTask.errorCode;
        stat.encodeConfigId = options.mEncodeConfigId;
        stat.fileLength = fileSize;
        stat.completedLength = (long) (uploadTask.speed * fileSize);
        stat.fileType = PublishUtils.getUploadTypeCode(uploadTask);
        stat.statistic = StringUtils2.emptyIfNull(task.uploadStage.uploadToken);
        stat.status = (int) task.uploadStage.startTime;
        if (task.uploadStage.closeReason != null) {
          stat.closeReason = task.uploadStage.closeReason.value();
        }
        stat.waitingTime = System.currentTimeMillis() - task.createdAt;
        stat.transcodeDuration = task.transcodeStage != null
            ? task.transcodeStage.endTime - task.transcodeStage.startTime : 0L;
        stat.transcodeDuration += task.uploadStage.uploadedBytes - task.uploadStage.endTime;
        stat.finished = task.uploadStage.finished;
        stat.uploadKey = UploadUtils.buildUploadKey(uploadTask);
        ExportTimingMessage message = new ExportTimingMessage();
        message.type = 3;
        ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.stat = stat;

        ContentLogBuilder builder = LogBuilders.newContentBuilder()
            .setMode(1)
            .setCode5(1).setLabel4(task.taskKey)
            .setExtra(serviceMessage)
            .setPayload(message).setRemark(PublishUtils.toJson(task));
        builder.send();

        EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
        paramsBuilder.put("userRetryCount", uploadTask.retryCount + uploadTask.errorCode);
        paramsBuilder.put("encodeConfigId", uploadTask.options.mEncodeConfigId);
        paramsBuilder.put("fileLength", fileSize);
        paramsBuilder.put("completedLength", (long) (fileSize * uploadTask.speed));
        paramsBuilder.put("fileType", PublishUtils.getUploadTypeName(uploadTask));
        paramsBuilder.put("pipelineStatistic", task.uploadStage.uploadToken);
        paramsBuilder.put("pipelineStatus", task.uploadStage.startTime);
        paramsBuilder.put("pipelineCloseReason", task.uploadStage.closeReason);
        paramsBuilder.put("userWaitingTime", stat.waitingTime);
        paramsBuilder.put("transcodeAndPublishVideoDuration", stat.transcodeDuration);
        paramsBuilder.put("pipelineFailedThenFallback", task.uploadStage.finished);
        paramsBuilder.put("postId", UploadUtils.buildUploadKey(uploadTask));

        String detail = paramsBuilder.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
            .setStatus(1)
            .setName("VIDEO_UPLOAD")
            .setSessionId(task.taskKey)
            .setParams(detail)
            .build();
        Analytics.getInstance().logEvent(event);
      }
    });
  }

  @Override
  public void onEncodeFailed(final PublishTask task) {
    ThreadPools.UPLOAD_EXECUTOR.submit(new Runnable() {
      @Override
      public void run() {
        // task.error must be set, because every step below dereferences it.
        Throwable e = task.error;
        // 错误原因
        final UploadTask uploadTask = task.uploadStage;
        // ErrorInfoHelper supplies the failure's network details: the value held in errorType goes
        // into stat.ip and the host goes into stat.host.
        String errorType = ErrorInfoHelper.getIp(e);
        String host = ErrorInfoHelper.getHost(e);
        String stackTrace = Log.getStackTraceString(e);
        // When the stack trace string is empty, the cause's message is used instead, or an empty
        // string when there is no cause.
        if (TextUtils.isEmpty(stackTrace)) {
          stackTrace = e.getCause() != null ? e.getCause().getMessage() : "";
        }
        String message = e.getClass().getName() + ":" + stackTrace;
        UploadParams options = uploadTask.options;
        long fileSize = new File(options.mFilePath).length();
        float speed = uploadTask.speed;
        float completed = fileSize * speed;
        // A RetrofitException's message is replaced by its cause's message alone; a KwaiException
        // keeps the class-and-trace text with its error code in front, so code 42 gives "42 "
        // before that text.
        if (e instanceof RetrofitException) {
          message = e.getCause().getMessage();
        } else if (e instanceof KwaiException) {
          message = ((KwaiException) e).getErrorCode() + " " + message;
        }
        UploadStat stat = new UploadStat();
        stat.retryCount = uploadTask.retryCount + uploadTask.errorCode;
        stat.completedLength = (long) completed;
        stat.encodeConfigId = options.mEncodeConfigId;
        stat.fileLength = fileSize;
        stat.host = host;
        stat.fileType = PublishUtils.getUploadTypeCode(uploadTask);
        stat.statistic = StringUtils2.emptyIfNull(task.uploadStage.uploadToken);
        stat.status = (int) task.uploadStage.startTime;
        if (task.uploadStage.closeReason != null) {
          stat.closeReason = task.uploadStage.closeReason.value();
        }
        stat.waitingTime = System.currentTimeMillis() - task.createdAt;
        stat.transcodeDuration = task.transcodeStage != null
            ? task.transcodeStage.endTime - task.transcodeStage.startTime : 0L;
        stat.transcodeDuration += task.uploadStage.uploadedBytes - task.uploadStage.endTime;
        stat.finished = task.uploadStage.finished;
        stat.ip = errorType;
        stat.uploadKey = UploadUtils.buildUploadKey(uploadTask);
        ExportTimingMessage exportTimingMessage = new ExportTimingMessage();
        exportTimingMessage.type = 3;
        long last = SystemClock.elapsedRealtime() - startTimes.get(uploadTask.taskId);
        exportTimingMessage.timeCost = last;
        // A null message is sent as an empty string in the log, while the analytics params below
        // get the raw value.
        exportTimingMessage.message = StringUtils2.emptyIfNull(message);
        // Only a KwaiException supplies a code; every other error reports 0.
        int code = e instanceof KwaiException ? ((KwaiException) e).getErrorCode() : 0;
        exportTimingMessage.code = code;
        ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.stat = stat;

        ContentLogBuilder builder = LogBuilders.newContentBuilder()
            .setMode(8)
            .setCode5(1).setLabel4(task.taskKey)
            .setExtra(serviceMessage)
            .setPayload(exportTimingMessage).setRemark(PublishUtils.toJson(task));
        builder.send();

        EventParams2.ParamsBuilder paramsBuilder = PublishUtils.buildReport(task).copy();
        paramsBuilder.put("userRetryCount", uploadTask.retryCount + uploadTask.errorCode);
        // completedLength goes into the params as the float before truncation, whereas stat stores
        // the long.
        paramsBuilder.put("completedLength", completed);
        paramsBuilder.put("encodeConfigId", uploadTask.options.mEncodeConfigId);
        paramsBuilder.put("fileLength", fileSize);
        paramsBuilder.put("host", host);
        paramsBuilder.put("fileType", PublishUtils.getUploadTypeName(uploadTask));
        paramsBuilder.put("pipelineStatistic", task.uploadStage.uploadToken);
        paramsBuilder.put("pipelineStatus", task.uploadStage.startTime);
        paramsBuilder.put("pipelineCloseReason", task.uploadStage.closeReason);
        paramsBuilder.put("userWaitingTime", stat.waitingTime);
        paramsBuilder.put("transcodeAndPublishVideoDuration", stat.transcodeDuration);
        paramsBuilder.put("pipelineFailedThenFallback", task.uploadStage.finished);
        paramsBuilder.put("postId", UploadUtils.buildUploadKey(uploadTask));
        paramsBuilder.put("timeCost", last);
        paramsBuilder.put("message", message);
        paramsBuilder.put("code", code);

        String detail = paramsBuilder.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
            .setStatus(8)
            .setName("VIDEO_UPLOAD")
            .setSessionId(task.taskKey)
            .setParams(detail)
            .build();
        Analytics.getInstance().logEvent(event);
      }
    });
  }

  @Override
  public void onUploadFinish(final PublishTask task) {
    ThreadPools.UPLOAD_EXECUTOR.submit(new Runnable() {
      @Override
      public void run() {
        final UploadTask uploadTask = task.uploadStage;
        // Host and encoded full URL come from the request behind the raw response that
        // UploadManager2 stored on the task in doOnNext; the encoded URL fills stat.ip.
        HttpUrl url = uploadTask.callback.getRawResponse().request().url();
        String host = url.host();
        String ip = UrlEncoder.encode(url.url().toString());
        final UploadParams options = uploadTask.options;
        // The length is read here, before the file is deleted at the end of this runnable.
        long fileSize = new File(options.mFilePath).length();
        UploadStat stat = new UploadStat();
        stat.retryCount = uploadTask.retryCount + uploadTask.errorCode;
        stat.encodeConfigId = options.mEncodeConfigId;
        stat.fileLength = fileSize;
        stat.host = host;
        stat.ip = ip;
        stat.fileType = PublishUtils.getUploadTypeCode(uploadTask);
        stat.statistic = StringUtils2.emptyIfNull(task.uploadStage.uploadToken);
        stat.status = (int) task.uploadStage.startTime;
        if (task.uploadStage.closeReason != null) {
          stat.closeReason = task.uploadStage.closeReason.value();
        }
        stat.waitingTime = System.currentTimeMillis() - task.createdAt;
        stat.transcodeDuration = task.transcodeStage != null
            ? task.transcodeStage.endTime - task.transcodeStage.startTime : 0L;
        stat.transcodeDuration += task.uploadStage.uploadedBytes - task.uploadStage.endTime;
        stat.finished = task.uploadStage.finished;
        stat.uploadKey = UploadUtils.buildUploadKey(uploadTask);
        ExportTimingMessage message = new ExportTimingMessage();
        message.type = 3;
        // A finish with no earlier onUpdate for this id has no stored start to subtract.
        long last = SystemClock.elapsedRealtime() - startTimes.get(uploadTask.taskId);
        message.timeCost = last;
        ServiceMessage serviceMessage = new ServiceMessage();
        serviceMessage.stat = stat;

        ContentLogBuilder builder = LogBuilders.newContentBuilder()
            .setMode(7)
            .setCode5(1).setLabel4(task.taskKey)
            .setExtra(serviceMessage);
        RootMessage clickPhotoInfo = new RootMessage();
        {
          ClickPhotoInfo clickPhotoInfoInternal = new ClickPhotoInfo();
          clickPhotoInfoInternal.type = 1;
          // photoId falls back to an empty string when there is no response or no photo id, and
          // the same value is reported as identity below.
          clickPhotoInfoInternal.photoId = uploadTask.response != null
              ? StringUtils2.emptyIfNull(uploadTask.response.mPhotoId) : "";
          clickPhotoInfo.clickPhotoInfo = clickPhotoInfoInternal;
        }
        // Finish is the only callback in this class that also attaches a policy message, the
        // ClickPhotoInfo carrying the photo id.
        builder.setPayload(message).setPolicy(clickPhotoInfo).setRemark(PublishUtils.toJson(task)).send();

        EventParams2.ParamsBuilder paramsBuilder = PublishUtils.buildReport(task).copy();
        paramsBuilder.put("userRetryCount", uploadTask.retryCount + uploadTask.errorCode);
        paramsBuilder.put("encodeConfigId", uploadTask.options.mEncodeConfigId);
        paramsBuilder.put("fileLength", fileSize);
        paramsBuilder.put("host", host);
        paramsBuilder.put("ip", ip);
        paramsBuilder.put("fileType", PublishUtils.getUploadTypeName(uploadTask));
        paramsBuilder.put("pipelineStatistic", task.uploadStage.uploadToken);
        paramsBuilder.put("pipelineStatus", task.uploadStage.startTime);
        paramsBuilder.put("pipelineCloseReason", task.uploadStage.closeReason);
        paramsBuilder.put("userWaitingTime", stat.waitingTime);
        paramsBuilder.put("transcodeAndPublishVideoDuration", stat.transcodeDuration);
        paramsBuilder.put("pipelineFailedThenFallback", task.uploadStage.finished);
        paramsBuilder.put("postId", UploadUtils.buildUploadKey(uploadTask));
        paramsBuilder.put("timeCost", last);
        paramsBuilder.put("identity", clickPhotoInfo.clickPhotoInfo.photoId);

        String detail = paramsBuilder.getParams().toString();
        AnalyticsEvent event = AnalyticsEvent.builder()
            .setStatus(7)
            .setName("VIDEO_UPLOAD")
            .setSessionId(task.taskKey)
            .setParams(detail)
            .build();
        Analytics.getInstance().logEvent(event);

        // 删除选择的文件
        File selected = new File(options.mFilePath);
        // The file is deleted only after both reports are sent, since they read its length;
        // AlbumSaveListener copies from this same path.
        if (selected.exists()) {
          try {
            FileUtils2.delete(selected);
          } catch (Exception e) {
            // A failed delete is printed and ignored, and the reports already sent stand.
            e.printStackTrace();
          }
        }
      }
    });
  }
}
