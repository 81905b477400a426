package com.kwai.chat.components.mylogger;

import java.util.ArrayDeque;

/** Reuses up to maxSize trace records; records are written on one thread and returned there. */
public final class TraceRecordObjectPool {
  private final int maxSize;
  private final ArrayDeque<TraceRecord> free = new ArrayDeque<>();

  public TraceRecordObjectPool(int maxSize) {
    this.maxSize = maxSize;
  }

  public synchronized TraceRecord obtain() {
    TraceRecord record = free.poll();
    return record != null ? record : new TraceRecord();
  }

  public synchronized void recycle(TraceRecord record) {
    if (record != null && free.size() < maxSize) {
      record.update(0, null, null, null, null, 0, 0);
      free.push(record);
    }
  }
}
