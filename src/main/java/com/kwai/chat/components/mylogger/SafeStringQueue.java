/*
 * Buffers strings in a ConcurrentLinkedQueue together with a running character total, so any
 * thread can append while another reads the total. writeAndFlush copies the queued strings through
 * a caller-supplied char array into a Writer in chunks the size of that array. It leaves the queue
 * as it is; emptying it is left to clear().
 */
package com.kwai.chat.components.mylogger;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于ConcurrentLinkedQueue的字符串缓冲队列，记录缓冲的字符总数。
 *
 * 线程安全的, writeAndFlush方法除外
 */
@SuppressWarnings("UnusedDeclaration")
public class SafeStringQueue implements Iterable<String> {
    public ConcurrentLinkedQueue<String> mBufferQueue = null;
    public AtomicInteger mBufferSize = null;

    public SafeStringQueue() {
        mBufferQueue = new ConcurrentLinkedQueue<>();
        mBufferSize = new AtomicInteger(0);
    }

    /**
     * 添加一个string
     * @param str 要添加的字符串
     * @return 添加后缓冲的字符总数
     */
    public int addToBuffer(String str) {
        // The length is read before anything is queued, so a null string throws without changing
        // the queue or count. The return value includes this string: 4090 buffered plus 10 gives
        // 4100.
        int len = str.length();
        mBufferQueue.add(str);
        return mBufferSize.addAndGet(len);
    }

    public void clear() {
        mBufferQueue.clear();
        mBufferSize.set(0);
    }

    public int getBufferSize() {
        return mBufferSize.get();
    }

    @Override
    public Iterator<String> iterator() {
        return mBufferQueue.iterator();
    }

    public void writeAndFlush(Writer out, char[] charBuffer) throws IOException {
        // A null writer or a null or empty buffer returns without writing or flushing.
        if (out == null || charBuffer == null || charBuffer.length == 0) {
            return;
        }

        final int MAX_LENGTH = charBuffer.length;

        try {
            // Trace with a 4-char buffer and the strings "abc" and "defgh": "abc" leaves 1 slot
            // free, "d" fills it and "abcd" is written, then "efgh" fills it again and is written,
            // so nothing is left for the final write.
            int chunkIndex = 0;
            int availbleLen = MAX_LENGTH;
            // 分段输出
            for (String string : this) {
                int length = string.length(); // 写入字符总长度
                int index = 0;
                int endIndex;
                while (length > 0) {
                    int chunkLength = availbleLen > length ? length : availbleLen;
                    endIndex = index + chunkLength;
                    string.getChars(index, endIndex, charBuffer, chunkIndex); // [index, endIndex)
                    availbleLen -= chunkLength;
                    chunkIndex += chunkLength; // 对于同一个数组 chunkIndex =  endIndex - index
                    length -= chunkLength; // 没复制完成&length, index继续从下一个区域复制。
                    index = endIndex;
                    if (availbleLen == 0) { // CharBuffer已经填满
                        out.write(charBuffer, 0, MAX_LENGTH);
                        availbleLen = MAX_LENGTH;
                        chunkIndex = 0;
                    }
                }
            }
            // 处理最后剩下的部分
            if (chunkIndex > 0) {
                // Writes only the partial tail; for example, after "abcde" passes through a 4-char
                // buffer, only "e" is left here.
                out.write(charBuffer, 0, chunkIndex);
            }
            out.flush();
        } catch (IllegalStateException e) { //混乱了，照样可以继续
            e.printStackTrace();
        }
    }
}
