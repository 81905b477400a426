package com.kwai.chat.components.mylogger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 内部日志系统，对下层的日志接口（logcat、文件）进行封装。
 * 使用前需调用MyLog.init方法进行配置；初始化完成前打印的日志会先缓存，初始化后再输出。
 *
 * 性能日志：psX(String)开始一个事件并返回key，peX(Integer)用该key结束事件并打印耗时。
 *
 * 注意：
 * 所有方法均为static，日志在独立的工作线程中异步输出。
 */
public abstract class MyLog {
    /******************************************** BEGIN ********************************************/
    public static final String LOG_LEVEL_CONTROL_NAME = "log_control_global_mylog";

    /**
     * These debug, warn and error switches are kept by LogLevelControlManager under
     * LOG_LEVEL_CONTROL_NAME; they are separate from the level in sConfig, and none of the log
     * methods below consult them.
     */
    public static boolean enableDebugLog() {
        return LogLevelControlManager.enableDebugLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static void setEnableDebugLog(boolean isEnable) {
        LogLevelControlManager.setEnableDebugLog(LOG_LEVEL_CONTROL_NAME, isEnable);
    }

    public static boolean enableWarnLog() {
        return LogLevelControlManager.enableWarnLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static void setEnableWarnLog(boolean isEnable) {
        LogLevelControlManager.setEnableWarnLog(LOG_LEVEL_CONTROL_NAME, isEnable);
    }

    public static boolean enableErrorLog() {
        return LogLevelControlManager.enableErrorLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static void setEnableErrorLog(boolean isEnable) {
        LogLevelControlManager.setEnableErrorLog(LOG_LEVEL_CONTROL_NAME, isEnable);
    }
    /******************************************** END ********************************************/


    public static final ConcurrentMap<Integer, Long> START_TIMES = new ConcurrentHashMap<Integer, Long>(16);
    /**
     * START_TIMES above and ACTION_NAMES share one key per timed event: psInLevel puts into both
     * and peInLevel removes from both, so an event that is never ended stays in both maps.
     */
    public static final ConcurrentMap<Integer, String> ACTION_NAMES = new ConcurrentHashMap<Integer, String>(16);

    /**
     * sThread, sHandler and sHandlerCallback are built once in the static initializer, so logging
     * works even before init; every message posted to sHandler is handled in turn on that one
     * thread.
     */
    public static HandlerThread sThread;
    public static Handler sHandler;
    public static Handler.Callback sHandlerCallback;
    /**
     * Set by init on the caller's thread and read by the worker when MSG_INIT runs; the setters
     * below change it in place.
     */
    public static MyLogConfig sConfig;
    /**
     * Only MSG_INIT reads it, to work out the process prefix for file names.
     */
    public static Context sContext; //released after init

    /**
     * Message codes handled by sHandlerCallback: MSG_INIT carries a String in obj, MSG_PENDING and
     * MSG_LOG carry a TraceRecord, and the MSG_SET_* codes carry nothing because the worker
     * rereads sConfig.
     */
    public static final byte MSG_INIT = 0;
    public static final byte MSG_PENDING = 1;
    public static final byte MSG_LOG = 2;
    public static final byte MSG_SET_FLUSH_BUFF_SIZE = 3;
    public static final byte MSG_SET_FLUSH_TIME_THRESHOLD = 4;
    public static final byte MSG_SET_LOG_LEVEL = 5;
    public static final byte MSG_SET_FILE_KEEP_PERIOD = 6;
    public static final byte MSG_SET_ENABLE_FILE_TRACER = 7;
    public static final byte MSG_SET_ENABLE_LOGCAT_TRACER = 8;

    /**
     * Source of perf keys; it starts at 1 and incrementAndGet is used, so the first key handed out
     * is 2.
     */
    public static AtomicInteger sCodeGenerator;

    /**
     * Both tracers are created on the worker in MSG_INIT and are null until then, which is why the
     * setters post MSG_SET_* messages only once sInited is true.
     */
    public static LogcatTracer sLogcatTracer;
    public static FileTracer sFileTracer;

    /**
     * Written by the worker at the end of MSG_INIT and read by caller threads in log and the
     * setters; volatile makes that write visible to them without locking.
     */
    public static volatile boolean sInited; //do didn't need atomic ops
    /**
     * Records logged before init wait here in arrival order until traceAllPendingTraceRecord
     * drains them.
     */
    public static final List<TraceRecord> sPendingList = new LinkedList<>(); //only be accessed in work thread

    static {
        sCodeGenerator = new AtomicInteger(1);
        sHandlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the worker thread for each message; returning true marks every message
                // as handled.
                switch (msg.what) {
                    case MSG_INIT: {
                        String processName = (String)msg.obj;
                        // The process prefix becomes part of the file extension: with prefix
                        // "push" and fileExt ".log" the files end in ".push.log", and the main
                        // process gives ".main.log".
                        final String PREFIX = getPrefixFromCurrentProcessName(processName, sContext);

                        FileTracerConfig fileTracerConfig = new FileTracerConfig(
                                sConfig.getLogFileRootFolder(),
                                sConfig.getMaxFileBlockCount(),
                                sConfig.getFileBlockSize(),
                                sConfig.getFlushBuffSize(),
                                "MyLog.FileTracer",
                                sConfig.getFlushTimeThreshold(),
                                10,
                                "." + PREFIX + sConfig.getFileExt(),
                                sConfig.getFileKeepPeriod());
                        sFileTracer = new FileTracer(sConfig.getLogLevel(),
                                sConfig.isEnableFileTracer(),
                                TraceFormat.DEFAULT,
                                fileTracerConfig,
                                sThread);
                        sLogcatTracer = new LogcatTracer(sConfig.getLogLevel(),
                                sConfig.isEnableLogcatTracer(),
                                sConfig.getLogcatTAG());

                        // Creates the root folder on the worker thread before any pending record
                        // is traced to the file tracer.
                        if (!sConfig.getLogFileRootFolder().exists()) {
                            sConfig.getLogFileRootFolder().mkdirs();
                        }

                        //fully inited
                        sInited = true;
                        // sInited is set before the pending list is drained, so MSG_PENDING
                        // messages still queued after this point are traced at once instead of
                        // waiting.
                        sContext = null; //gc, quickly

                        //trace all pending record
                        traceAllPendingTraceRecord();
                    }
                        break;
                    // Handles records logged while sInited was false. Because log checks the flag
                    // on the caller's thread, such a record can arrive after init; it is then
                    // added to the list and flushed at once, which keeps it in queue order.
                    case MSG_PENDING: {
                        TraceRecord traceRecord = (TraceRecord)msg.obj;
                        sPendingList.add(traceRecord);
                        if (sInited) {
                            traceAllPendingTraceRecord();
                        }
                    }
                        break;
                    case MSG_LOG: {
                        TraceRecord traceRecord = (TraceRecord)msg.obj;
                        // The sConfig enable flags are checked again at handling time, so a record
                        // queued before a setEnable...Tracer(false) call skips that tracer if the
                        // flag has changed by then.
                        if (sConfig.isEnableLogcatTracer()) {
                            sLogcatTracer.trace(traceRecord);
                        }
                        if (sConfig.isEnableFileTracer()) {
                            sFileTracer.trace(traceRecord);
                        }
                        ObjectPools.recycleTraceRecord(traceRecord);
                    }
                        break;
                    // Each MSG_SET_* case rereads the current value from sConfig rather than
                    // carrying it, so two quick setter calls both end up applying the latest
                    // value.
                    case MSG_SET_FLUSH_BUFF_SIZE:
                        sFileTracer.setMaxBufferSize(sConfig.getFlushBuffSize());
                        break;
                    case MSG_SET_FLUSH_TIME_THRESHOLD:
                        sFileTracer.setFlushInterval(sConfig.getFlushTimeThreshold());
                        break;
                    case MSG_SET_LOG_LEVEL:
                        sFileTracer.setTraceLevel(sConfig.getLogLevel());
                        sLogcatTracer.setTraceLevel(sConfig.getLogLevel());
                        break;
                    case MSG_SET_FILE_KEEP_PERIOD:
                        sFileTracer.setFileKeepPeriod(sConfig.getFileKeepPeriod());
                        break;
                    case MSG_SET_ENABLE_FILE_TRACER:
                        sFileTracer.setEnabled(sConfig.isEnableFileTracer());
                        break;
                    case MSG_SET_ENABLE_LOGCAT_TRACER:
                        sLogcatTracer.setEnabled(sConfig.isEnableLogcatTracer());
                        break;
                }
                return true;
            }
        };

        // The thread is started before the Handler is built, because getLooper waits until the
        // started thread has prepared its looper.
        sThread = new LogThread();
        sThread.start();
        sHandler = new Handler(sThread.getLooper(), sHandlerCallback);

        sInited = false;
    }

    /**
     * 初始化日志系统
     * @param config 日志配置
     * @param processName 进程名，为空时自动获取当前进程名
     * @param context 上下文
     */
    @SuppressWarnings("static-access")
    public static void init(MyLogConfig config, String processName, Context context) {
        // Null config, context or root folder are rejected here on the caller's thread, because
        // MSG_INIT dereferences all three on the worker.
        if (config == null) {
            throw new IllegalArgumentException("WTF！MyLogConfig is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("WTF！context is null");
        }
        if (config.getLogFileRootFolder() == null) {
            throw new IllegalArgumentException("WTF！MyLogConfig.getLogFileRootFolder() is null");
        }

        // sConfig and sContext are set before the message is posted, so the worker sees them when
        // MSG_INIT runs.
        sConfig = config;
        sContext = context;

        Message message = sHandler.obtainMessage(MSG_INIT);
        message.obj = processName;
        // Posting at the front puts MSG_INIT ahead of any MSG_PENDING or MSG_LOG messages already
        // queued, so the tracers exist before those are handled; calling init again posts another
        // MSG_INIT that rebuilds both tracers.
        sHandler.sendMessageAtFrontOfQueue(message);
    }

    /**
     * Guards the getters and setters: they throw IllegalArgumentException until init has stored a
     * config, while log itself works without one.
     */
    public static void checkConfigNotNull() {
        if (sConfig == null) {
            throw new IllegalArgumentException("WTF! sConfig is null, please call init()");
        }
    }

    /**
     * 获取当前打印日志的等级
     */
    public static int getLogLevel() {
        checkConfigNotNull();
        return sConfig.getLogLevel();
    }

    /**
     * 设置日志打印等级
     */
    public static void setLogLevel(int logLevel) {
        // The new level is written to sConfig at once. Before init no message is needed, since
        // MSG_INIT reads sConfig when it builds the tracers; after init, MSG_SET_LOG_LEVEL applies
        // the level to both tracers.
        checkConfigNotNull();
        sConfig.setLogLevel(logLevel);

        if (sInited) {
            Message message = sHandler.obtainMessage(MSG_SET_LOG_LEVEL);
            sHandler.sendMessage(message);
        }
    }

    public static boolean isEnableFileTracer() {
        checkConfigNotNull();
        return sConfig.isEnableFileTracer();
    }

    public static void setEnableFileTracer(boolean enableTracer) {
        checkConfigNotNull();
        sConfig.setEnableFileTracer(enableTracer);

        // Same pattern as setLogLevel; besides the tracer's own switch, MSG_LOG also checks this
        // flag for each record.
        if (sInited) {
            Message message = sHandler.obtainMessage(MSG_SET_ENABLE_FILE_TRACER);
            sHandler.sendMessage(message);
        }
    }

    public static boolean isEnableLogcatTracer() {
        checkConfigNotNull();
        return sConfig.isEnableLogcatTracer();
    }

    public static void setEnableLogcatTracer(boolean enableTracer) {
        checkConfigNotNull();
        sConfig.setEnableLogcatTracer(enableTracer);

        if (sInited) {
            Message message = sHandler.obtainMessage(MSG_SET_ENABLE_LOGCAT_TRACER);
            sHandler.sendMessage(message);
        }
    }

    public static void setFileKeepPeriod(long fileKeepPeriod) {
        checkConfigNotNull();
        sConfig.setFileKeepPeriod(fileKeepPeriod);

        if (sInited) {
            Message message = sHandler.obtainMessage(MSG_SET_FILE_KEEP_PERIOD);
            sHandler.sendMessage(message);
        }
    }

    /**
     * Affects the file tracer only; logcat output has no flush buffer.
     */
    public static void setFlushBuffSize(int flushBuffSize) {
        checkConfigNotNull();
        sConfig.setFlushBuffSize(flushBuffSize);

        if (sInited) {
            Message message = sHandler.obtainMessage(MSG_SET_FLUSH_BUFF_SIZE);
            sHandler.sendMessage(message);
        }
    }

    public static void setFlushTimeThreshold(int flushTimeThreshold) {
        checkConfigNotNull();
        sConfig.setFlushTimeThreshold(flushTimeThreshold);

        if (sInited) {
            Message message = sHandler.obtainMessage(MSG_SET_FLUSH_TIME_THRESHOLD);
            sHandler.sendMessage(message);
        }
    }

    /**
     * Named worker thread at background priority. The catch in run keeps any Throwable thrown out
     * of the looper from reaching the uncaught-exception handler; the thread still ends when run
     * returns.
     */
    static class LogThread extends HandlerThread {
        public LogThread() {
            super("my_log_async", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        public void run() {
            try {
                super.run();
            } catch (Throwable t) {
                //ignore, just protect
            }
        }
    }

    /**
     * Only posts the record; the list itself is touched on the worker thread alone, so it needs no
     * lock.
     */
    public static void addPendingTraceRecord(TraceRecord traceRecord) {
        //缓存防止打印日志时，未初始化的丢失
        Message message = sHandler.obtainMessage(MSG_PENDING);
        message.obj = traceRecord;
        sHandler.sendMessage(message);
    }

    public static void traceAllPendingTraceRecord() {
        if (hasPendingTraceRecord()) {
            // COUNT is taken before draining, so the summary reports how many records were
            // waiting; for example, three records logged before init give "pending count = 3".
            final int COUNT = sPendingList.size();

            Iterator<TraceRecord> iter = sPendingList.iterator();
            while (iter.hasNext()) {
                TraceRecord traceRecord = iter.next();
                // Null entries are skipped and stay in the list.
                if (traceRecord != null) {
                    if (sConfig.isEnableLogcatTracer()) {
                        sLogcatTracer.trace(traceRecord);
                    }
                    if (sConfig.isEnableFileTracer()) {
                        sFileTracer.trace(traceRecord);
                    }
                    ObjectPools.recycleTraceRecord(traceRecord);
                    // Each record is recycled only after both tracers have used it, and then
                    // removed through the iterator to avoid ConcurrentModificationException.
                    iter.remove();
                }
            }

            if (sConfig.isEnableLogcatTracer()) {
                // The summary is written at level 8, the level w() uses, once per drain to each
                // enabled tracer.
                sLogcatTracer.trace(8, null, -1, System.currentTimeMillis(), null, "pending count = " + COUNT, null);
            }
            if (sConfig.isEnableFileTracer()) {
                sFileTracer.trace(8, Thread.currentThread(), System.currentTimeMillis(), null, "pending count = " + COUNT, null);
            }
        }
    }

    public static boolean hasPendingTraceRecord() {
        return !sPendingList.isEmpty();
    }

    /**
     * 打印堆栈信息的日志，用于调试代码。例如：Looper.loop()为啥卡了？
     * @param inlog 附加在堆栈前的文本
     */
    public static void printCallStack(String inlog) {
        // Builds one text block from inlog, the calling thread's id and name, and the stack trace
        // of a new Throwable, so the trace starts at this method; it is logged at level 2 with an
        // empty tag.
        StringWriter buff = new StringWriter();
        PrintWriter sw = new PrintWriter(buff);
        sw.println(inlog);
        sw.println(String.format("Current thread id (%s); thread name (%s)", Thread.currentThread().getId(), Thread.currentThread().getName()));
        new Throwable("Call stack").printStackTrace(sw);
        log(2, "", buff.toString(), null);
    }

    /**
     * 通过反射调用Debug.dumpReferenceTables()，打印引用表
     */
    public static void printReferenceTables() {
        // Looks up android.os.Debug by reflection, makes its constructor accessible, creates an
        // instance and calls dumpReferenceTables on it; every exception is swallowed, so a failed
        // step is silent.
        try {
            Class<?> cls = Class.forName("android.os.Debug");
            Method m = cls.getDeclaredMethod("dumpReferenceTables");
            Constructor<?> cons = cls.getDeclaredConstructor();
            cons.setAccessible(true);
            Object instance = cons.newInstance();
            m.invoke(instance);
        } catch (Exception e) {}
    }

    public static void printHeapInfo(Context ctx, String text) {
        //内存使用情况
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the current pid is queried, so the array has one element, which is why info[0] is
        // read below.
        Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});

        final byte NATIVE_DEBUG_ALLOC_EXTRA_SPACE = 100;
        // Capacity is the text length plus 100; a null text is appended as "null".
        StringBuilder strBuilder = new StringBuilder((text == null ? 0 : text.length()) + NATIVE_DEBUG_ALLOC_EXTRA_SPACE);
        strBuilder.append("---------Heap Info---------").append(text)
                .append(" total:").append(info[0].getTotalPss())
                .append(", managed:").append(info[0].dalvikPss)
                .append(", native:").append(info[0].nativePss);
        String infoText = strBuilder.toString();
        // Logged at level 2 with an empty tag, like printCallStack.
        log(2, "", infoText, null);
    }

    /**
     * 开始某个事件，并返回key
     * e.g.:
     * Integer key = MyLog.psd("onPause()")
     * … //code you want to measure
     * MyLog.ped(key)
     *
     * @param actionName 事件名称
     * @return 用于结束事件的key
     */
    @Deprecated
    public static Integer psv(String actionName) {
        return psInLevel(1, actionName);
    }

    /**
     * 开始某个事件，并返回key
     * e.g.:
     * Integer key = MyLog.psd("onPause()")
     * … //code you want to measure
     * MyLog.ped(key)
     *
     * @param actionName 事件名称
     * @return 用于结束事件的key
     */
    public static Integer psd(String actionName) {
        return psInLevel(2, actionName);
    }

    /**
     * 开始某个事件，并返回key
     * e.g.:
     * Integer key = MyLog.psd("onPause()")
     * … //code you want to measure
     * MyLog.ped(key)
     *
     * @param actionName 事件名称
     * @return 用于结束事件的key
     */
    @Deprecated
    public static Integer psi(String actionName) {
        return psInLevel(4, actionName);
    }

    /**
     * 开始某个事件，并返回key
     * e.g.:
     * Integer key = MyLog.psd("onPause()")
     * … //code you want to measure
     * MyLog.ped(key)
     *
     * @param actionName 事件名称
     * @return 用于结束事件的key
     */
    public static Integer psw(String actionName) {
        return psInLevel(8, actionName);
    }

    /**
     * 该action成功结束了，打印耗时
     * @param actionId 开始事件时返回的key
     */
    @Deprecated
    public static void pev(Integer actionId) {
        peInLevel(1, actionId);
    }

    /**
     * 该action成功结束了，打印耗时
     * @param actionId 开始事件时返回的key
     */
    public static void ped(Integer actionId) {
        peInLevel(2, actionId);
    }

    /**
     * 该action成功结束了，打印耗时
     * @param actionId 开始事件时返回的key
     */
    @Deprecated
    public static void pei(Integer actionId) {
        peInLevel(4, actionId);
    }

    /**
     * 该action成功结束了，打印耗时
     * @param actionId 开始事件时返回的key
     */
    public static void pew(Integer actionId) {
        peInLevel(8, actionId);
    }

    public static Integer psInLevel(int level, String actionName) {
        // Example: the first call gets key 2, stores its elapsedRealtime and name, and logs
        // "onPause() starts" under tag "perf"; elapsedRealtime is monotonic, so wall-clock changes
        // don't skew the result.
        Integer actionId = sCodeGenerator.incrementAndGet();
        START_TIMES.put(actionId, SystemClock.elapsedRealtime());
        ACTION_NAMES.put(actionId, actionName);

        // The pooled builder is sized from actionName and returned to the pool right after
        // toString, before log is called.
        StringBuilderObject strObj = ObjectPools.getStringBuilderObject(actionName);
        strObj.getStringBuilder().append(actionName).append(" starts");
        String startedString = strObj.getStringBuilder().toString();
        ObjectPools.recycleStringBuilderObject(strObj);
        log(level, "perf", startedString, null);
        return actionId;
    }

    public static void peInLevel(int level, Integer id) {
        // An unknown or already ended key returns silently, so calling ped twice logs only once; a
        // null key throws NullPointerException, because ConcurrentHashMap rejects null keys.
        if (!START_TIMES.containsKey(id)) {
            return;
        }

        long st = START_TIMES.remove(id);
        String actionName = ACTION_NAMES.remove(id);
        // Example: started at 10000 ms and ended at 10250 ms, this logs "onPause() ends in 250
        // ms".
        long elapsed = SystemClock.elapsedRealtime() - st;

        StringBuilderObject strObj = ObjectPools.getStringBuilderObject(actionName);
        strObj.getStringBuilder().append(actionName).append(" ends in ").append(elapsed).append(" ms");
        String endString = strObj.getStringBuilder().toString();
        ObjectPools.recycleStringBuilderObject(strObj);
        log(level, "perf", endString, null);
    }

    /**
     * 清理所有过期的log
     * @param retentionDays 需要保留的天数，用于过滤
     */
    public static void cleanAllNonRetentionLogs(int[] retentionDays) {
        // sFileTracer is assigned on the worker thread, so it is read once into a local; until
        // MSG_INIT has run it is null and nothing is cleaned. The call is made on the caller's
        // thread, not posted to the worker.
        FileTracer fileTracer = sFileTracer;
        if (fileTracer != null) {
            fileTracer.cleanAllNonRetentionDays(retentionDays);
        }
    }

    /**
     * Levels used by the wrappers below: 1 verbose, 2 debug, 4 info, 8 warn, 16 error.
     */
    public static void log(int level, String tag, String entry, Throwable throwable) {
        TraceRecord traceRecord = ObjectPools.getTraceRecord();
        // If the pool gives no record, the entry is dropped without notice.
        if (traceRecord != null) {
            // Thread name, id and time are captured here on the caller's thread, because output
            // happens later on the worker; the id is narrowed to int.
            traceRecord.update(level, tag, entry, throwable, Thread
                    .currentThread().getName(), (int)(Thread.currentThread()
                    .getId()), System.currentTimeMillis());
            // sInited picks the path: after init the record goes straight to MSG_LOG, and before
            // it the record is parked via MSG_PENDING.
            if (sInited) {
                Message message = sHandler.obtainMessage(MSG_LOG);
                message.obj = traceRecord;
                sHandler.sendMessage(message);
            } else {
                addPendingTraceRecord(traceRecord);
            }
        }
    }

    /**
     * 打印verbose级别日志
     *
     * @param TAG category for the logs
     * @param entry messages to log
     */
    @Deprecated
    public static void v(String TAG, String entry) {
        log(1, TAG, entry, null);
    }

    @Deprecated
    public static void v(String entry) {
        log(1, "", entry, null);
    }

    public static void d(String tag, String entry) {
        log(2, tag, entry, null);
    }

    public static void d(String entry) {
        log(2, "", entry, null);
    }

    @Deprecated
    public static void i(String TAG, String entry) {
        log(4, TAG, entry, null);
    }

    @Deprecated
    public static void i(String entry) {
        log(4, "", entry, null);
    }

    public static void w(String tag, String entry) {
        log(8, tag, entry, null);
    }

    public static void w(String entry) {
        log(8, "", entry, null);
    }

    public static void e(String tag, String entry) {
        log(16, tag, entry, null);
    }

    public static void e(String entry) {
        log(16, "", entry, null);
    }

    public static void e(String tag, String entry, Throwable throwable) {
        log(16, tag, entry, throwable);
    }

    /**
     * The first argument becomes the entry text and the tag is empty; for example, e("load
     * failed", ex) logs entry "load failed" with ex.
     */
    public static void e(String TAG, Throwable throwable) {
        log(16, "", TAG, throwable);
    }

    public static void e(Throwable throwable) {
        log(16, "", "", throwable);
    }

    @Deprecated
    public static void v(String tag, Object[] objects) {
        // Example: {1, "a"} joins to "1,a".
        String entry = TextUtils.join(",", objects);
        log(1, tag, entry, null);
    }

    @Deprecated
    public static void v(Object[] objects) {
        String entry = TextUtils.join(",", objects);
        log(1, "", entry, null);
    }

    public static void traceError(String tag, String entry) {
        traceError(tag, entry, null);
    }

    public static void traceError(String entry) {
        traceError(null, entry, null);
    }

    public static void traceError(String tag, Throwable throwable) {
        traceError(tag, "", throwable);
    }

    public static void traceError(Throwable throwable) {
        traceError(null, "", throwable);
    }

    public static void traceError(String tag, String entry, Throwable throwable) {
        // Example: tag "net" becomes "[TRACE_ERROR][net]", and a null or empty tag gives
        // "[TRACE_ERROR]"; every traceError overload logs at level 16.
        if (!TextUtils.isEmpty(tag)) {
            tag = "[TRACE_ERROR][" + tag + "]";
        } else {
            tag = "[TRACE_ERROR]";
        }
        log(16, tag, entry, throwable);
    }

    public static String getPrefixFromCurrentProcessName(String processName, Context context) {
        String prefix = null;
        // Examples with package "com.example.app": process "com.example.app" gives "main",
        // "com.example.app:push" gives "push", and any other name without a colon gives "". An
        // empty processName is first looked up from context; if that also yields nothing, the
        // prefix is "".
        if (TextUtils.isEmpty(processName)) {
            processName = Utils.getCurrentProcessName(context);
        }

        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(context.getPackageName())) {
                //main process
                prefix = "main";
            } else {
                final String separator = ":";
                int index = processName.lastIndexOf(separator);
                if (index > -1) {
                    prefix = processName.substring(index + 1);
                }
            }
        }

        if (prefix == null) {
            prefix = "";
        }
        return prefix;
    }
}
