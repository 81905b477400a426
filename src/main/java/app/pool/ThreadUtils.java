/*
 * Blocking helpers for work across threads. callOnHandler runs a Callable on a Handler's thread
 * and waits for it, then passes back the value or rethrows the failure. The await helpers wait on
 * latches while deferring interrupts. Interrupts received while waiting are remembered and
 * re-asserted on the current thread before returning, so callers can still see them.
 */
package app.pool;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * threadUtils
 */
public class ThreadUtils {

    public interface InterruptibleRunnable {
        void run() throws InterruptedException;
    }

    public static void runUninterruptibly(InterruptibleRunnable runnable){
        boolean interrupted =false;
        // Each interrupt restarts the whole runnable, so it must be safe to run again, as a latch
        // wait is.
        while (true){
            try {
                runnable.run();
                break;
            } catch (InterruptedException e){
                interrupted =true;
            }
        }

        if(interrupted){
            Thread.currentThread().interrupt();
        }
    }

    public static void awaitUninterruptibly(final CountDownLatch latch) {
        ThreadUtils.runUninterruptibly(new AwaitTask(latch));
    }

    public static boolean awaitUninterruptiblyTimeout(final CountDownLatch latch, long timeoutMs) {
        boolean done = false;
        boolean interrupted = false;
        long beginMs = SystemClock.elapsedRealtime();
        long waitMs = timeoutMs;
        while (true) {
            try {
                done = latch.await(waitMs, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                // Waits only the remaining time: with a 1000 ms timeout interrupted after 300 ms,
                // the next wait is 700 ms.
                waitMs = timeoutMs - (SystemClock.elapsedRealtime() - beginMs);
                if (waitMs <= 0) {
                    break;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // False when the timeout passes first, including when an interrupt arrives after the
        // deadline.
        return done;
    }

    public static <V> V callOnHandler(Handler handler, Callable<V> callable) {
        // Run directly when already on the handler's thread.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            // Checked exceptions are wrapped so the method needs no throws clause.
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final ResultHolder result = new ResultHolder();
        final ErrorHolder error = new ErrorHolder();
        CountDownLatch latch = new CountDownLatch(1);

        handler.post(new ResultTask(result, callable,error,latch));
        // Returning from the latch wait also makes the task's writes to the holders visible here.
        awaitUninterruptibly(latch);
        if (error.error != null) {
            RuntimeException runtimeException = new RuntimeException(error.error);
            // Frames from the handler thread come first, followed by the caller's, so both sides
            // appear in one trace.
            runtimeException.setStackTrace(
                    concatStackTraces(error.error.getStackTrace(), runtimeException.getStackTrace()));
            throw runtimeException ;
        }

        return (V) result.value;
    }

    public static void runOnHandler(final Handler handler, final Runnable runnable) {
        callOnHandler(handler, new RunnableCallable(runnable));
    }

    public static StackTraceElement[] concatStackTraces(StackTraceElement[] inner, StackTraceElement[] outer) {
        // For example, 3 inner and 5 outer frames give 8, with the inner ones at indices 0 to 2.
        final StackTraceElement[] combined = new StackTraceElement[inner.length + outer.length];
        System.arraycopy(inner, 0, combined, 0, inner.length);
        System.arraycopy(outer, 0, combined, inner.length, outer.length);
        return combined;
    }

    public static String describeCurrentThread(){
        // Formats like @[name=main, id=1, priority=5].
        return  "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + ", priority="
                + Thread.currentThread().getPriority() + ']';
    }
}
