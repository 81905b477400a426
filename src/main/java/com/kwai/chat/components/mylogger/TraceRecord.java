package com.kwai.chat.components.mylogger;

/** One log entry, filled on the calling thread and written later on the log thread. */
public final class TraceRecord {
  public int level;
  public String tag;
  public String entry;
  public Throwable throwable;
  public String threadName;
  public int threadId;
  public long time;

  public void update(int level, String tag, String entry, Throwable throwable, String threadName,
      int threadId, long time) {
    this.level = level;
    this.tag = tag;
    this.entry = entry;
    this.throwable = throwable;
    this.threadName = threadName;
    this.threadId = threadId;
    this.time = time;
  }
}
