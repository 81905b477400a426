/*
 * Holds a File that the static of factory sets on a fresh instance.
 */
package app.data.model;

import java.io.File;

public class FileHolder {
    public File file;

    public static FileHolder of(File file) {
        FileHolder holder = new FileHolder();
        holder.file = file;
        return holder;
    }
}
