package app.util.file;

public final class FileNames {

    /** Goes between a file's base name and its extension. */
    public static final String SEPARATOR = ".";

    private FileNames() {}

    /** The last path segment: "a/b/c.mp4" gives "c.mp4". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension without its dot, or "" when the file name has none: "a/b.c.JPG" gives "JPG". */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The file name without its extension: "a/b/c.mp4" gives "c". */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The whole path without the file's extension: "a/b/c.mp4" gives "a/b/c". */
    public static String stripExtension(String path) {
        String extension = getExtension(path);
        return extension.isEmpty() ? path : path.substring(0, path.length() - extension.length() - 1);
    }

    /** The path made usable as one file name: every character but letters, digits, '.', '-' and '_' becomes '_'. */
    public static String toSafeName(String path) {
        return path.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
