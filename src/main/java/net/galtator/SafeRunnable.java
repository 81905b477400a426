/*
 * Wraps run so that any Throwable from a subclass's safeRun is caught and its stack trace printed,
 * instead of propagating to the executing thread.
 */
package net.galtator;

/**
 * 说明：Runnable扩展，防止因抛异常引起崩溃，目前只打印异常堆栈
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * safe 方法，实现内容同 {@link Runnable#run()}，内部try/catch了抛出的异常
     */
    public abstract void safeRun();

}
