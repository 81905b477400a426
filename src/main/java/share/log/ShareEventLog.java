/*
 * Collects the fields and timing marks of one share flow through chained setters and mark calls,
 * then turns them into a ShareEventPayload on each report call. reportEvent posts the payload to
 * LogManager inside a ClientStat. It also logs a SHARE_EVENT to Analytics carrying the payload as
 * rendered by ShareEventFormatter and the status translated by mapStatus. Mark calls must happen
 * before the report they should affect, and any interval still open is closed at report time.
 */
package share.log;

import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.share2.PlatformIds;
import app.feed.report.LogManager;
import app.feed.report.EventParams2;
import app.telemetry.proto.ClientStat;
import app.util.StringUtils2;
import app.proto.client.log.event.nano.packages.ShareEventPayload;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

/**
 * Setters return this cast to T without a runtime check, so chained calls keep the subclass type
 * only when T names that subclass.
 */
public class ShareEventLog<T extends ShareEventLog> {

    /**
     * 唯一标识会话流程
     */
    public String sessionId;
    public String url;
    public HashMap<String, String> options;
    public String expTag;
    public String photoId;
    public String authorId;
    public int source;
    public String platform;
    /**
     * 步骤：1 转换链接，3 加水印
     */
    public int step;
    public int contentType;
    /**
     * Times come from SystemClock.elapsedRealtime in milliseconds; 0 means not yet marked, which
     * reportEvent relies on.
     */
    public long shortenUrlEndTime;
    public long downloadStartTime;
    public long downloadEndTime;
    public long watermarkStartTime;
    public long watermarkEndTime;
    /**
     * 视频分享格式
     */
    public String videoFormat;
    /**
     * 转换失败原因
     */
    public String changeFailReason;
    /**
     * 用户分享的目标
     */
    public String shareTarget;
    /**
     * 分享给的用户
     */
    public String shareToUser;
    public long startTime;

    public ShareEventLog() {
        // A new random UUID per instance, so every report from one object shares a session id and
        // separate flows need separate instances.
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * 设置内容类型
     */
    public T setContentType(int share_content_type) {
        this.contentType = share_content_type;
        return (T) this;
    }

    /**
     * 设置来源
     */
    public T setSource(int source) {
        this.source = source;
        return (T) this;
    }

	/**
	 * 设置分享步骤
	 */
	public T setStep(int step) {
		this.step = step;
		return (T) this;
	}

	/**
	 * 设置分享平台
	 */
	public T setPlatform(String platform) {
		this.platform = platform;
		return (T) this;
	}

	/**
	 * 被标记为开始状态
	 */
	public T markStarted() {
		// Resets step to 1 and opens the interval that reportEvent measures up to
		// shortenUrlEndTime.
		this.step = 1;
		this.startTime = SystemClock.elapsedRealtime();
		return (T) this;
	}

	/**
	 * 设置视频格式
	 */
	public T setVideoFormat(String videoFormat) {
		this.videoFormat = videoFormat;
		return (T) this;
	}

	/**
	 * 设置url
	 */
	public T setUrl(String url) {
		this.url = url;
		return (T) this;
	}

	/**
	 * 设置转换失败原因
	 */
	public T setChangeFailReason(String changeFailReason) {
		this.changeFailReason = changeFailReason;
		return (T) this;
	}

	/**
	 * 设置分享目标
	 */
	public T setShareTarget(String shareTarget) {
		this.shareTarget = shareTarget;
		return (T) this;
	}

	/**
	 * 设置作者ID
	 */
	public T setAuthorId(String authorId) {
		this.authorId = authorId;
		return (T) this;
	}

	/**
	 * 设置实验标签
	 */
	public T setExpTag(String expTag) {
		this.expTag = expTag;
		return (T) this;
	}

	/**
	 * 标记链接缩短的结束
	 */
	public T markShortenUrlEnd() {
		// Closes the interval opened by markStarted; without this call, the first report closes
		// it.
		this.shortenUrlEndTime = SystemClock.elapsedRealtime();
		return (T) this;
	}

	/**
	 * 设置视频ID
	 */
	public T setPhotoId(String photoId) {
		this.photoId = photoId;
		return (T) this;
	}

	/**
	 * 标记资源下载的起始
	 */
	public T markDownloadStart() {
		// Opens the download interval that markDownloadEnd or the next report closes.
		this.downloadStartTime = SystemClock.elapsedRealtime();
		return (T) this;
	}

	/**
	 * 标记水印处理的起始
	 */
	public T markWatermarkStart() {
		// Sets step to 3; a later markStarted would set it back to 1, so the last of the two calls
		// decides the reported step.
		this.step = 3;
		this.watermarkStartTime = SystemClock.elapsedRealtime();
		return (T) this;
	}

    /**
     * 构建附加参数
     */
    public final String buildExtras() {
        // Only non-empty fields are added, followed by every entry of options in the map's
        // iteration order; a null options map adds nothing.
        EventParams2.ParamsBuilder builder = EventParams2.builder();
        if (!TextUtils.isEmpty(videoFormat)) {
            builder.put("video_format", videoFormat);
        }
        if (!TextUtils.isEmpty(changeFailReason)) {
            builder.put("change_fail_reason", changeFailReason);
        }
        if (!TextUtils.isEmpty(shareToUser)) {
            builder.put("share_to_user", shareToUser);
        }
        if (options != null) {
            Set<Entry<String, String>> entries = options.entrySet();
            for (Entry<String, String> entry : entries) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder.getParams().toString();
    }

    /**
     * 报告取消事件
     */
    public void reportCancelled() {
        // The report methods use status 1 for success, 2 for failure, 3 for cancelled and 4 for
        // other.
        reportEvent(3, "");
    }

    /**
     * 报告成功事件
     */
    public void reportSuccess() {
        reportEvent(1, "");
    }

    /**
     * 报告失败事件
     */
    public void reportFailure() {
        reportEvent(2, "");
    }

	/**
	 * 设置扩展日志参数集合
	 */
	public T setExtras(HashMap<String, String> shareOptions) {
		this.options = shareOptions;
		return (T) this;
	}

	/**
	 * 设置分享给的用户
	 */
	public T setShareToUser(String shareToUser) {
		this.shareToUser = shareToUser;
		return (T) this;
	}

	/**
	 * 标记水印处理的结束
	 */
	public T markWatermarkEnd() {
		this.watermarkEndTime = SystemClock.elapsedRealtime();
		return (T) this;
	}

    /**
     * 汇报其他事件
     */
    public void reportOther(String message) {
        // The message becomes payload.failureReason; the other report methods send an empty one.
        reportEvent(4, message);
    }

    /**
     * 标记下载结束
     */
    public T markDownloadEnd() {
        this.downloadEndTime = SystemClock.elapsedRealtime();
        return (T) this;
    }

    /**
     * Each call builds a new payload from the current fields and may write missing end times back
     * into this object.
     */
    public final void reportEvent(int status, String message) {
        ShareEventPayload payload = new ShareEventPayload();
        payload.source = source;
        payload.status = status;
        payload.step = this.step;
        payload.contentType = contentType;
        // The platform name becomes the numeric id; ShareEventFormatter later indexes
        // ThirdPartyPlatform with it, so the id must fall within that enum's range.
        payload.platform = PlatformIds.getShareTypeByName(platform);
        // Each text field turns null into an empty string before it is stored.
        payload.url = StringUtils2.emptyIfNull(url);
        payload.failureReason = StringUtils2.emptyIfNull(message);
        payload.urlParams = StringUtils2.emptyIfNull(buildExtras());
        payload.authorId = StringUtils2.emptyIfNull(authorId);
        payload.photoId = StringUtils2.emptyIfNull(photoId);
        payload.expTag = StringUtils2.emptyIfNull(expTag);
        // expTag0 carries the same value as expTag.
        payload.expTag0 = payload.expTag;
        // If the interval was started but never ended, the end is stamped now and kept, so a later
        // report measures to the same end. For example, startTime 1000 and a report at 1500 set
        // shortenUrlEndTime to 1500 and give a cost of 500.
        if (startTime > 0 && shortenUrlEndTime == 0) {
            shortenUrlEndTime = SystemClock.elapsedRealtime();
        }
        long shortenUrlCost = shortenUrlEndTime - startTime;
        // A zero or negative difference leaves the payload cost unset.
        if (shortenUrlCost > 0) {
            payload.shortenUrlCost = shortenUrlCost;
        }
        // Same closing rule for the download interval: started but unfinished means the end is
        // stamped now.
        if (downloadStartTime > 0 && downloadEndTime == 0) {
            downloadEndTime = SystemClock.elapsedRealtime();
        }
        long downloadCost = downloadEndTime - downloadStartTime;
        if (downloadCost > 0) {
            payload.downloadCost = downloadCost;
        }
        // Same rule for the watermark interval opened by markWatermarkStart.
        if (watermarkStartTime > 0 && watermarkEndTime == 0) {
            watermarkEndTime = SystemClock.elapsedRealtime();
        }
        long watermarkCost = watermarkEndTime - watermarkStartTime;
        if (watermarkCost > 0) {
            payload.watermarkCost = watermarkCost;
        }
        ClientStat stat = new ClientStat();
        stat.shareEvent = payload;
        // The same payload goes to two sinks: the client stat log here and Analytics below.
        LogManager.getInstance().postEvent(stat);
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
        builder.setSessionId(sessionId);
        builder.setStatus(mapStatus(status));
        builder.setName("SHARE_EVENT");
        builder.setExtra(ShareEventFormatter.format(payload));
        AnalyticsEvent event = builder.build();
        Analytics.getInstance().logEvent(event);
    }

    /**
     * 将分享状态映射为事件类型
     */
    public final int mapStatus(int status) {
        // Status 1 stays 1, 2 becomes 7, 3 becomes 9, 4 becomes 8, and anything else becomes 0.
        // For example, reportFailure sends 2, so Analytics receives 7.
        switch (status) {
            case 1:
                return 1;
            case 2:
                return 7;
            case 3:
                return 9;
			case 4:
				return 8;
			default:
				return 0;
		}
	}

}
