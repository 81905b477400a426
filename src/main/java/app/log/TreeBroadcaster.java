/*
 * Passes each log call to every tree in Logger2.treeArray, in array order, with message and
 * arguments unchanged. Logger2 uses one instance as ROOT.
 */
package app.log;

import app.log.Logger2.LogTree;

public final class TreeBroadcaster extends LogTree {
    @Override
    public void verbose(String message, Object... format) {
        // The array is read once per call, so a replacement during the loop takes effect on the
        // next call. An exception from one tree stops delivery to the trees after it.
        for (LogTree tree : Logger2.treeArray) {
            tree.verbose(message, format);
        }
    }

    @Override
    public void debug(String message, Object... format) {
        for (LogTree tree : Logger2.treeArray) {
            tree.debug(message, format);
        }
    }

    @Override
    public void info(String message, Object... format) {
        for (LogTree tree : Logger2.treeArray) {
            tree.info(message, format);
        }
    }

    @Override
    public void warn(String message, Object... format) {
        for (LogTree tree : Logger2.treeArray) {
            tree.warn(message, format);
        }
    }

    @Override
    public void error(String message, Object... format) {
        for (LogTree tree : Logger2.treeArray) {
            tree.error(message, format);
        }
    }
}
