/*
 * Static logging entry point: each level method forwards to ROOT, a TreeBroadcaster that passes
 * the call to every tree currently in treeArray. Until treeArray is given a non-empty array, calls
 * are accepted and do nothing.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 日志
 */
public final class Logger2 {

    /**
     * Empty tree array used as the initial value of {@link #treeArray}.
     */
    public static final LogTree[] EMPTY_TREES = {};
    public static final List<LogTree> TREES = new ArrayList<>();
    /**
     * Trees that receive every log call through {@link #ROOT}.
     */
    public static volatile LogTree[] treeArray = EMPTY_TREES;
    /**
     * Static fields initialize in textual order: EMPTY_TREES is assigned before treeArray, so
     * treeArray is already non-null when ROOT exists.
     */
    public static final LogTree ROOT = new TreeBroadcaster();

    public static void verbose(String message, Object... args) {
        ROOT.verbose(message, args);
    }

    public static void debug(String message, Object... args) {
        ROOT.debug(message, args);
    }

    public static void info(String message, Object... args) {
        ROOT.info(message, args);
    }

    public static void warn(String message, Object... args) {
        ROOT.warn(message, args);
    }

    public static void error(String message, Object... args) {
        ROOT.error(message, args);
    }

    /**
     * A facade for handling logging calls.
     */
    public abstract static class LogTree {
        /**
         * Per-thread tag: each thread sees only the value it set itself, and null until it sets
         * one.
         */
        public final ThreadLocal<String> tag = new ThreadLocal<>();

        /**
         * Each level takes a message plus format arguments; how the two are combined is left to
         * each subclass.
         */
        public abstract void verbose(String message, Object... format);

        public abstract void debug(String message, Object... format);

        public abstract void info(String message, Object... format);

        public abstract void warn(String message, Object... format);

        public abstract void error(String message, Object... format);

    }
}
