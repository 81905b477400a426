/*
 * Keeps report records in a local database and uploads them in batches on a fixed cadence from one
 * background HandlerThread. enqueueParams posts insert tasks to that thread, and each insert
 * reschedules the periodic task. That task reads up to 500 rows, has the subclass build a protobuf
 * LOG, and sends it Base64 encoded under the key "log". A successful response sets periodMs to the
 * server's next period and deletes the sent rows. Whether the request succeeds or fails, the
 * reporting flag is then cleared and the next run is scheduled.
 */
package app.feed.report;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import app.net.api.ApiClient;
import app.util.CollectionUtils;
import com.google.protobuf.nano.MessageNano;
import app.network.ResponseMapper;

import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * 日志上报核心流程
 *
 * @param <DATA>   数据库实体类
 * @param <PARAMS> 上报封装传输类
 * @param <LOG>    传输协议类
 */
public abstract class PeriodicLogReporter<DATA, PARAMS extends ReportParams, LOG extends MessageNano> {

    /**
     * 任务轮询时间间隔
     */
    public volatile long periodMs = 4000;

    /**
     * 数据库操作工具
     */
    public AbstractDao<DATA, Long> dao;

    /**
     * 新建一个线程，用于收集日志、和定期上报
     */
    public final HandlerThread uploadThread = new HandlerThread("KWIK-log_thread");
    public final Handler handler;

    /**
     * 具体上报任务Runnable，延迟上报，本质为lambda表达式
     */
    public Runnable periodicTask;
    /**
     * 判断当前是否正在上报，防止上报叠加
     */
    public volatile boolean reporting;


    /**
     *  组装上报体LOG
     * @param logs 从数据库里查询出来的数据
     * @return LOG
     */
    public abstract LOG buildLog(List<DATA> logs);

    /**
     * 调用put：LOG+List<DATA>组装成params
     */
    public Map<String, String> buildParams(LOG log, List<DATA> dataList) {
        Map<String, String> params = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        params.put("log", Base64.encodeToString(MessageNano.
                toByteArray(log), Base64.NO_WRAP));
        return params;
    }

    public abstract String getUploadUrl();

    /**
     *提供日志数据库操作工具
     */
    public abstract AbstractDao<DATA, Long> provideDao();

    public abstract DATA toEntity(PARAMS params);

    public PeriodicLogReporter() {
        // The thread is started first because getLooper returns null for a thread that is not
        // alive.
        uploadThread.start();
        handler = new Handler(uploadThread.getLooper());
        //耗时操作，放在新线程中执行，不阻塞主线程
        handler.post(new LogFlushTask(this));
        // Called after the flush task is posted with no delay, so dao is set before the delayed
        // query or any later insert runs on this thread.
        scheduleUpload();
    }
    /**
     *  在任务线程中插入数据库
     */
    public final void enqueueParams(PARAMS params) {
        handler.post(new LogInsertTask(this, params));
    }

    /**
     * 每次最多查500条
     */
    public List<DATA> queryPendingLogs() {
        return dao.queryBuilder().limit(500).list();
    }

    /**
     * 根据实际应用时间（单位ms）算出当前距离下一个轮询周期还差多少时间
     */
    public final long nextPeriodDelay() {
        // Lines runs up with multiples of periodMs on the elapsed realtime clock. With periodMs
        // 4000 and a clock of 10500, the remainder is 2500 and the delay 1500, so the run happens
        // at 12000. At exactly 12000 the delay is a full 4000, never zero.
        long modPeriod = SystemClock.elapsedRealtime() % periodMs;
        return periodMs - modPeriod;
    }

    /**
     * 后台延迟执行上报任务
     */
    public synchronized void scheduleUpload() {
        if (periodicTask != null) {
            // The pending post is removed before the new one is added, so at most one run stays
            // queued however many inserts call this method.
            handler.removeCallbacks(periodicTask);
        } else {
            periodicTask = () -> {
                //后台查询数据库，再上报至服务器
                List<DATA> objects = null;
                try {
                    objects = queryPendingLogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty result ends the run without rescheduling, and the next insert's call to
                // scheduleUpload starts the cycle again.
                if (CollectionUtils.isEmpty(objects)) {
                    return;
                }
                uploadLogs(buildLog(objects), objects);
                Log.i("PeriodReportLogger", "try to upload log");
            };
        }
        //在下一个周期整点执行task
        handler.postDelayed(periodicTask, nextPeriodDelay());
    }

    /**
     * 将封好的log上报、同时将数据库对应数据移除
     * @param log 封装的上报体
     * @param only500Datas 从数据库查出的最多500条数据
     */
    
	@SuppressLint("CheckResult")
    public synchronized void uploadLogs(LOG log, List<DATA> only500Datas) {
        // A call made while a request is in flight returns at once, and that request's doFinally
        // schedules the next run.
        if (reporting) {
            return;
        }
        reporting = true;
        //封装request参数
        Map<String, String> params = buildParams(log, only500Datas);
        ApiClient.getApiService()
                .uploadLog(getUploadUrl(), params)
                .map(new ResponseMapper<>())
                .doOnNext(response -> {
                    long period = response.mNextRequestPeriodInMs;
                    //请求成功，按服务端返回值更新轮询间隔
                    periodMs = period > 0 ? period : 4000;
					//成功上报，从数据库移除已上报的数据
                    dao.deleteInTx(only500Datas);
                })
                .doFinally(() -> {
                    reporting = false;
                    scheduleUpload();
                })
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
        Log.i("PeriodReportLogger", "upload log");
    }
}
