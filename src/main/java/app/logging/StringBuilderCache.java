/*
 * Thread-local source of StringBuilders, each created with capacity 512 the first time a thread
 * asks.
 */
package app.logging;

public final class StringBuilderCache extends ThreadLocal<StringBuilder> {
    @Override
    public StringBuilder initialValue() {
        return new StringBuilder(512);
    }
}
