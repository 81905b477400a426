/*
 * Packs several folders into one zip file and reports success as a boolean. compress opens the
 * archive and hands each folder to the recursive add, which walks the folder's tree and streams
 * each regular file into an entry named by its path below that folder.
 */
package app.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.logging.ErrorLogger;

/** Writes folders into one zip; each folder's files sit under the folder's name. */
public final class ZipCompressor {
    private ZipCompressor() {
    }

    public static boolean compress(File[] dirs, File target) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
            byte[] buffer = new byte[8192];
            for (File dir : dirs) {
                // The folder's own name becomes the top path segment of its entries.
                add(zip, dir, dir.getName(), buffer);
            }
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    private static void add(ZipOutputStream zip, File file, String name, byte[] buffer) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null for an unreadable folder, and its contents are then skipped;
            // folders add no entries of their own, so an empty one is absent.
            if (children != null) {
                for (File child : children) {
                    add(zip, child, name + "/" + child.getName(), buffer);
                }
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                zip.write(buffer, 0, read);
            }
        }
        zip.closeEntry();
    }
}
