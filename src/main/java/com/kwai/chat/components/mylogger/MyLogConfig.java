/*
 * Holds the settings MyLog reads: the root folder and logcat tag fixed by the constructor, plus
 * block, flush, level, retention, extension and tracer switches with defaults. Numeric values are
 * copied into the tracers at init, so later changes reach them only through MyLog's setters, which
 * post a message to the worker. The two enable flags are also read from here for each record.
 */
package com.kwai.chat.components.mylogger;

import android.text.TextUtils;

import java.io.File;

@SuppressWarnings("UnusedDeclaration, WeakerAccess")
public class MyLogConfig {
    public File logFileRootFolder;
    /**
     * maxFileBlockCount and fileBlockSize go into FileTracerConfig at init; the block size default
     * works out to 1048576.
     */
    public int maxFileBlockCount = 36;
    public int fileBlockSize = 1 * 1024 * 1024; // 1M of one file
    public int flushBuffSize = 4 * 1024; // 4k 个Character 内容为一次flush的频率
    public int flushTimeThreshold = 15 * 1000; //15s 写一次文件
    /**
     * 63 sets the bits for 1 through 32, which covers every level value MyLog passes (1, 2, 4, 8,
     * 16).
     */
    public int logLevel = 63;              //log level, all levels enabled
    public String logcatTAG;   //log tag
    /**
     * Three days in milliseconds: 259200000.
     */
    public long fileKeepPeriod = 3 * 24 * 60 * 60 * 1000L;
    /**
     * MyLog builds the extension as "." + process prefix + fileExt, for example ".main.log", so
     * this value keeps its own leading dot.
     */
    public String fileExt = ".log";
    public boolean enableFileTracer = true;
    public boolean enableLogcatTracer = true;

    public MyLogConfig(File logFileRootFolder, String logcatTAG) {
        // The folder and logcat tag are required and have no setters, so they stay as given for
        // the life of the config.
        MyAssert.forceAssert(logFileRootFolder != null, "WTF! logFileRootFolder is null");
        MyAssert.forceAssert(!TextUtils.isEmpty(logcatTAG), "WTF! logcatTAG is empty");
        this.logFileRootFolder = logFileRootFolder;
        this.logcatTAG = logcatTAG;
    }

    public File getLogFileRootFolder() {
        return logFileRootFolder;
    }

    public int getMaxFileBlockCount() {
        return maxFileBlockCount;
    }
    /**
     * Most setters return this for chaining; setFlushBuffSize and setFlushTimeThreshold return
     * void and cannot be chained.
     */
    public MyLogConfig setMaxFileBlockCount(int maxFileBlockCount) {
        this.maxFileBlockCount = maxFileBlockCount;
        return this;
    }

    public int getFileBlockSize() {
        return fileBlockSize;
    }
    public MyLogConfig setFileBlockSize(int fileBlockSize) {
        this.fileBlockSize = fileBlockSize;
        return this;
    }

    public int getFlushBuffSize() {
        return flushBuffSize;
    }
    public void setFlushBuffSize(int flushBuffSize) {
        this.flushBuffSize = flushBuffSize;
    }

    public int getFlushTimeThreshold() {
        return flushTimeThreshold;
    }

    public void setFlushTimeThreshold(int flushTimeThreshold) {
        this.flushTimeThreshold = flushTimeThreshold;
    }

    public int getLogLevel() {
        return logLevel;
    }
    public MyLogConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public String getLogcatTAG() {
        return logcatTAG;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }
    public MyLogConfig setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
        return this;
    }

    public String getFileExt() {
        return fileExt;
    }

    public MyLogConfig setFileExt(String fileExt) {
        this.fileExt = fileExt;
        return this;
    }

    public boolean isEnableFileTracer() {
        return enableFileTracer;
    }
    public MyLogConfig setEnableFileTracer(boolean enableFileTracer) {
        this.enableFileTracer = enableFileTracer;
        return this;
    }

    public boolean isEnableLogcatTracer() {
        return enableLogcatTracer;
    }
    public MyLogConfig setEnableLogcatTracer(boolean enableLogcatTracer) {
        this.enableLogcatTracer = enableLogcatTracer;
        return this;
    }
}
