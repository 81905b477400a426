/*
 * Holds only final fields, each set once by the constructor. Of these, FileTracer reads
 * rootFolder, bufferSize, flushInterval, fileExt and keepPeriod, and bufferSize, flushInterval and
 * keepPeriod are just starting values that its setters can later replace.
 */
package com.kwai.chat.components.mylogger;

import java.io.File;

/** Where and how the file tracer writes: folder, buffer and flush limits, file suffix, keep period. */
public final class FileTracerConfig {
  public final File rootFolder;
  public final int maxBlockCount;
  public final int blockSize;
  public final int bufferSize;
  public final String name;
  public final long flushInterval;
  public final int priority;
  public final String fileExt;
  public final long keepPeriod;

  public FileTracerConfig(File rootFolder, int maxBlockCount, int blockSize, int bufferSize, String name,
      long flushInterval, int priority, String fileExt, long keepPeriod) {
    this.rootFolder = rootFolder;
    this.maxBlockCount = maxBlockCount;
    this.blockSize = blockSize;
    this.bufferSize = bufferSize;
    this.name = name;
    this.flushInterval = flushInterval;
    this.priority = priority;
    // Appended directly after the date in file names, and matched with endsWith when old files are
    // cleaned.
    this.fileExt = fileExt;
    this.keepPeriod = keepPeriod;
  }
}
