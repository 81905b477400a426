/*
 * Static hooks for the start, each step and the end of a ProgressCallback run; none of the method
 * bodies makes a call on the callback.
 */
package app.im2;

public final class CallbackUtils {

    public static void notifyStart(ProgressCallback callback) {
    }

    public static void notifyStep(ProgressCallback callback, int step) {
    }

    public static void notifyEnd(ProgressCallback callback) {
    }


}
