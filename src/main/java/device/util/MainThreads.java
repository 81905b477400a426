/*
 * Runs and schedules Runnables on the main thread through one shared Handler bound to the main
 * Looper, and offers precondition checks that throw on null, empty or false input. Messages posted
 * with a token can later be cancelled together by passing that token to cancelMessages.
 */
package device.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Random;

public class MainThreads {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * Runs inline when already on the main thread, so the work is synchronous there; from other
     * threads it is queued to run later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * The Message carries the Runnable as its callback and the token in obj, which
     * removeCallbacksAndMessages matches on.
     */
    public static void postDelayedWithToken(Runnable runnable, Object token, long delayMillis) {
        Message message = Message.obtain(mainHandler, runnable);
        message.obj = token;
        mainHandler.sendMessageDelayed(message, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Removes pending callbacks and messages whose obj is this token; a null token clears
     * everything pending on the shared handler.
     */
    public static void cancelMessages(Object token) {
        mainHandler.removeCallbacksAndMessages(token);
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    public static <T> T requireNonNull(T arg) {
        return requireNonNullWithMessage(arg, "");
    }

    public static <T> T requireNonEmpty(T arg) {
        return requireNonEmptyWithMessage(arg, "");
    }

    public static void requireAllNonNull(Object... args) {
        for (Object arg : args) {
            requireNonNullWithMessage(arg, "");
        }
    }

    public static void checkArgument(boolean value, String message) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws IllegalArgumentException with an empty message at the first false value; passing no
     * values succeeds.
     */
    public static void checkArguments(boolean... values) {
        for (boolean value : values) {
            checkArgument(value, "");
        }
    }

    public static <T> T requireNonNullWithMessage(T arg, String errorMessageDefault) {
        if (arg == null) {
            throw new NullPointerException(errorMessageDefault);
        }
        return arg;
    }

    /**
     * Treats an empty CharSequence, Collection, Map or Gson JsonObject like null and throws
     * NullPointerException for it; other non-null types always pass.
     */
    public static <T> T requireNonEmptyWithMessage(T arg, String errorMessageDefault) {
        if (arg == null
                || (arg instanceof CharSequence && TextUtils.isEmpty((CharSequence) arg))
                || (arg instanceof Collection && ((Collection) arg).isEmpty())
                || (arg instanceof Map && ((Map) arg).isEmpty())
                || (arg instanceof com.google.gson.JsonObject && ((com.google.gson.JsonObject) arg).entrySet().isEmpty())
        ) {
            throw new NullPointerException(errorMessageDefault);
        }
        return arg;
    }


}
