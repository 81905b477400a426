/*
 * Plain entity for one row of LOG_RECORD. Every field is a nullable wrapper, so a SQL NULL maps to
 * a Java null.
 */
package com.dalrario.kwik.log.db.greendao;

/** One stored client log entry: its serialized bytes and its upload failures. */
public class LogRecord {
    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    private Long id;
    private byte[] logContent;
    private Integer failedCount;
    private Long firstFailTimestamp;

    public LogRecord() {
    }

    /**
     * Argument order matches the column order the DAO uses: id, content, failure count, first-fail
     * time.
     */
    public LogRecord(Long id, byte[] logContent, Integer failedCount, Long firstFailTimestamp) {
        this.id = id;
        this.logContent = logContent;
        this.failedCount = failedCount;
        this.firstFailTimestamp = firstFailTimestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getLogContent() {
        return logContent;
    }

    public void setLogContent(byte[] logContent) {
        this.logContent = logContent;
    }

    public Integer getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(Integer failedCount) {
        this.failedCount = failedCount;
    }

    public Long getFirstFailTimestamp() {
        return firstFailTimestamp;
    }

    public void setFirstFailTimestamp(Long firstFailTimestamp) {
        this.firstFailTimestamp = firstFailTimestamp;
    }
}
