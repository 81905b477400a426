/*
 * Walks a directory tree depth first from a root path and passes each regular file it reaches to
 * every registered listener, in order. A Builder collects the path, depth limit, filters and
 * listeners, and the constructor copies the lists, so later changes to the builder do not reach
 * the scanner. An entry that any filter matches is skipped, and for a directory its whole subtree
 * is skipped too.
 */
package app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FileScanner {
    public final String path;
    public final int maxDepth;
    public final List<FileFilter2> filters = new ArrayList<>();
    public final List<FileListener> listeners = new ArrayList<>();

    public FileScanner(Builder builder) {
        this.path = builder.path;
        this.maxDepth = builder.maxDepth;
        filters.addAll(builder.filters);
        listeners.addAll(builder.listeners);
    }

    public void scan() {
        scanDir(new File(path), 0);
    }

    public void scanDir(File dir, int depth) {
        // A maxDepth of 0 or less means no limit. With maxDepth 1, the root is depth 0, its
        // children at depth 1 are visited, and grandchildren at depth 2 return here.
        if (maxDepth > 0 && depth > maxDepth) {
            return;
        }

        if (isExcluded(dir)) {
            return;
        }

        if (dir.isDirectory()) {
            final File[] files = dir.listFiles();
            // listFiles gives null when the directory cannot be listed; that directory is skipped
            // and the scan goes on.
            if (files == null) return;
            for (File file : files) {
                scanDir(file, depth + 1);
            }
        } else {
            // Only non-directories reach the listeners, so directories are never reported; a root
            // path that is itself a file is reported.
            for (FileListener listener : listeners) {
                listener.onFile(dir);
            }
        }
    }

    // The root path itself is never excluded
    public boolean isExcluded(File dir) {
        // Exempting the root means a filter such as HIDDEN_FILTER cannot cancel the whole scan at
        // its starting point.
        if (Objects.equals(dir, new File(path))) {
            return false;
        }
        // The first matching filter decides, so the filters act as an any-match exclusion list.
        for (FileFilter2 filter : filters) {
            if (filter.matches(dir)) {
                return true;
            }
        }
        return false;
    }

    public static final class Builder {
        public String path;
        public int maxDepth;
        public List<FileFilter2> filters = new ArrayList<>();
        public List<FileListener> listeners = new ArrayList<>();

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setMaxDepth(int maxDepth) {
            this.maxDepth = maxDepth;
            return this;
        }

        public Builder addFilter(FileFilter2 filter) {
            this.filters.add(filter);
            return this;
        }

        public Builder addListener(FileListener listener) {
            this.listeners.add(listener);
            return this;
        }

        public FileScanner build() {
            return new FileScanner(this);
        }
    }

    public interface FileListener {

        void onFile(File f);
    }

    public interface FileFilter2 {
        /**
         * Uses File.isHidden as a filter, so hidden files are skipped and hidden directories are
         * not entered.
         */
        FileFilter2 HIDDEN_FILTER = File::isHidden;
        FileFilter2 IGNORED_FILTER = FileFilters::isIgnored;

        boolean matches(File f);
    }
}
