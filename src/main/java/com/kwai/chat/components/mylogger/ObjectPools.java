/*
 * Shares two static pools, each constructed with 4: one of TraceRecord objects used by MyLog.log
 * and one of StringBuilderObject wrappers used to build perf messages. Callers obtain an object,
 * use it and hand it back through the matching recycle method.
 */
package com.kwai.chat.components.mylogger;

public class ObjectPools {
    public static TraceRecordObjectPool traceRecordObjectPool;
    public static StringBuilderObjectPool stringBuilderObjectPool;

    static {
        stringBuilderObjectPool = new StringBuilderObjectPool(4);
        traceRecordObjectPool = new TraceRecordObjectPool(4);
    }

    public static TraceRecord getTraceRecord() {
        return traceRecordObjectPool.obtain();
    }

    public static void recycleTraceRecord(TraceRecord record) {
        traceRecordObjectPool.recycle(record);
    }

    public static final byte STRING_BUILDER_INIT_CAPACITY = 60;

    public static StringBuilderObject getStringBuilderObject(String str) {
        // Capacity is 60 plus the string's length, so "onPause()" asks for 69; the two-string form
        // adds the second string's length as well.
        int capacity = STRING_BUILDER_INIT_CAPACITY + (str == null ? 0 : str.length());
        return stringBuilderObjectPool.obtain(capacity);
    }

    public static StringBuilderObject getStringBuilderObject(String str, String otherStr) {
        int capacity = STRING_BUILDER_INIT_CAPACITY + (str == null ? 0 : str.length());
        return stringBuilderObjectPool.obtain(capacity + (otherStr == null ? 0 : otherStr.length()));
    }

    public static void recycleStringBuilderObject(StringBuilderObject strObj) {
        stringBuilderObjectPool.recycle(strObj);
    }
}
