/*
 * Wraps a packet send as a FutureTask whose result a caller can block on. A subclass starts the
 * send in doSendWork, and the caller chains start() and then getResult(). The outcome has to come
 * through FutureTask's own completion methods, because the wrapped Callable never produces a
 * value. Waiting fails fast on the main thread while the task is unfinished, and checked wait
 * failures are rethrown unchecked.
 */
package com.kwai.chat.kwailink.client;

import android.os.Looper;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 同步等待数据包发送结果的任务
 */
public abstract class PacketDataSendTask extends FutureTask<PacketData> {
    public PacketDataSendTask() {
        // The Callable exists only to satisfy the constructor; if run() were invoked, this
        // exception would become the task's failure.
        super(new Callable<PacketData>() {
            @Override
            public PacketData call() {
                throw new IllegalStateException("this should never be called");
            }
        });
    }

    private void ensureNotOnMainThread() {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == KwaiLinkGlobal.getContext().getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    private PacketData getTaskResult(long timeout, TimeUnit unit) {
        try {
            try {
                // A zero or negative timeout means waiting with no limit.
                if (timeout <= 0) {
                    return get();
                } else {
                    return get(timeout, unit);
                }
            } catch (final CancellationException e) {
                throw e;
            } catch (TimeoutException e) {
                throw e;
            } catch (InterruptedException e) {
                throw e;
            } catch (final ExecutionException e) {
                throw e;
            } finally {
                // Cancelling after any outcome keeps a timed-out or interrupted wait from leaving
                // the task pending; on a task that has already completed, it has no effect.
                cancel(true);
            }
        } catch (Throwable t) {
            // 不声明受检异常，原样抛出
            throw sneakyThrow(t);
        }
    }

    private PacketData internalGetResult(long timeout, TimeUnit unit) {
        // An already finished result can be read on any thread, including the main one.
        if (!isDone()) {
            ensureNotOnMainThread();
        }
        return getTaskResult(timeout, unit);
    }

    public PacketData getResult(long timeout, TimeUnit unit) {
        return internalGetResult(timeout, unit);
    }


    public final PacketDataSendTask start() {
        // doSendWork runs synchronously on the caller's thread, and returning this allows the
        // chained call start().getResult(...).
        doSendWork();
        return this;
    }

    /**
     * 实现发送数据包的方法,由用户定义
     */
    public abstract void doSendWork();

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
