/*
 * Both trace overloads funnel into append, which drops entries below traceLevel or while disabled
 * and adds the formatted text to the StringBuilder. flush writes the whole buffer to the day's
 * file in one append and then clears it. Level, limits and keep period start from the config and
 * can be changed later through the setters.
 */
package com.kwai.chat.components.mylogger;

import android.os.HandlerThread;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Appends entries at or above its level to one file a day (yyyyMMdd + suffix) in the log folder, through a
 * buffer written out when it fills or the flush interval has passed. Used on the log thread only.
 */
public final class FileTracer {
  private final TraceFormat format;
  private final FileTracerConfig config;
  private final StringBuilder buffer = new StringBuilder();
  private int traceLevel;
  private boolean enabled;
  private int maxBufferSize;
  private long flushInterval;
  private long keepPeriod;
  private long lastFlush = System.currentTimeMillis();

  public FileTracer(int traceLevel, boolean enabled, TraceFormat format, FileTracerConfig config,
      HandlerThread thread) {
    this.traceLevel = traceLevel;
    this.enabled = enabled;
    this.format = format;
    this.config = config;
    this.maxBufferSize = config.bufferSize;
    this.flushInterval = config.flushInterval;
    this.keepPeriod = config.keepPeriod;
  }

  public void trace(TraceRecord record) {
    append(record.level, record.threadName, record.time, record.tag, record.entry, record.throwable);
  }

  public void trace(int level, Thread thread, long time, String tag, String entry, Throwable throwable) {
    // A null thread is logged with an empty name.
    append(level, thread != null ? thread.getName() : "", time, tag, entry, throwable);
  }

  private void append(int level, String threadName, long time, String tag, String entry, Throwable throwable) {
    if (!enabled || level < traceLevel) {
      return;
    }
    buffer.append(format.format(level, threadName, time, tag, entry, throwable));
    // The check runs after appending, so the entry that crosses the limit is written with the
    // rest; with maxBufferSize 8192, a buffer at 8000 plus a 300-char entry flushes at 8300.
    if (buffer.length() >= maxBufferSize || System.currentTimeMillis() - lastFlush >= flushInterval) {
      flush();
    }
  }

  public void flush() {
    // Reset even when the buffer is empty, so every flush call restarts the interval.
    lastFlush = System.currentTimeMillis();
    if (buffer.length() == 0) {
      return;
    }
    config.rootFolder.mkdirs();
    // The date is taken at flush time, so entries buffered just before midnight go to the next
    // day's file.
    File file = new File(config.rootFolder,
        new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + config.fileExt);
    try (FileWriter writer = new FileWriter(file, true)) {
      writer.write(buffer.toString());
      buffer.setLength(0);
    } catch (IOException ignored) {
      // kept in the buffer for the next flush
    }
  }

  /** Deletes this tracer's log files except those written the given numbers of days ago (0 = today). */
  public void cleanAllNonRetentionDays(int[] retentionDays) {
    File[] files = config.rootFolder.listFiles((dir, name) -> name.endsWith(config.fileExt));
    if (files == null) {
      return;
    }
    // Ages are whole UTC epoch days: a file modified at 23:00 UTC yesterday and checked at 01:00
    // UTC today has age 1.
    long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    for (File file : files) {
      long age = today - TimeUnit.MILLISECONDS.toDays(file.lastModified());
      boolean keep = false;
      for (int day : retentionDays) {
        keep |= day == age;
      }
      // A file is kept only if its age is listed and it is no older than keepPeriod; failing
      // either test deletes it.
      if (!keep || System.currentTimeMillis() - file.lastModified() > keepPeriod) {
        file.delete();
      }
    }
  }

  public void setMaxBufferSize(int maxBufferSize) {
    this.maxBufferSize = maxBufferSize;
  }

  public void setFlushInterval(long flushInterval) {
    this.flushInterval = flushInterval;
  }

  public void setTraceLevel(int traceLevel) {
    this.traceLevel = traceLevel;
  }

  public void setFileKeepPeriod(long keepPeriod) {
    this.keepPeriod = keepPeriod;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
