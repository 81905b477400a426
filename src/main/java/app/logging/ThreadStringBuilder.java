/*
 * Gives each thread one reusable StringBuilder and clears it on every acquire, so a caller must be
 * done with it before the same thread acquires again.
 */
package app.logging;

public class ThreadStringBuilder {
    public static ThreadLocal<StringBuilder> builder = new StringBuilderCache();

    /** Acquire the thread-local string builder, emptied. */
    public static StringBuilder acquire() {
        StringBuilder sb = builder.get();
        sb.setLength(0);
        return sb;
    }

}
