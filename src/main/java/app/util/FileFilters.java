/*
 * Decides whether a file is ignored by delegating to DirUtils.isIgnored, so the check can serve as
 * a scan filter.
 */
package app.util;

import app.util.file.DirUtils;

import java.io.File;

public final class FileFilters {

    public static boolean isIgnored(File f) {
        return DirUtils.isIgnored(f);
    }
}
