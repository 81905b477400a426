/*
 * Extracts zip archives, checking each entry's resolved path against the target folder before
 * writing it.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileCopyUtils {

  /**
   * Unpacks a zip archive into dir; an entry that would land outside dir fails the whole unzip.
   */
  public static void unzip(File zip, File dir) throws IOException {
    // The trailing separator keeps a sibling such as "dir2" from passing the prefix check for
    // "dir".
    String root = dir.getCanonicalPath() + File.separator;
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
      ZipEntry entry;
      byte[] buffer = new byte[8192];
      while ((entry = in.getNextEntry()) != null) {
        File out = new File(dir, entry.getName());
        // Canonical paths resolve ".." segments, so an entry like "../x" is caught here; files
        // written before it stay on disk.
        if (!out.getCanonicalPath().startsWith(root)) {
          throw new IOException("entry outside the archive folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          out.mkdirs();
          continue;
        }
        // Entries can arrive without their folder entries, so the parent folders are made here.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
          int n;
          while ((n = in.read(buffer)) > 0) {
            os.write(buffer, 0, n);
          }
        }
      }
    }
  }
}
