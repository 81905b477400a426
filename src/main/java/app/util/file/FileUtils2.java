package app.util.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.util.ThreadPools;

/** File helpers that report failure by their result (false, null) instead of throwing. */
public final class FileUtils2 {

  /** Deletes a file, or a directory with everything in it. */
  public static boolean delete(File file) {
    if (file == null || !file.exists()) {
      return false;
    }
    clearDirectory(file);
    return file.delete();
  }

  /** Deletes what the directory holds and keeps the directory. */
  public static void clearDirectory(File dir) {
    File[] children = dir == null ? null : dir.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
  }

  public static long getDirectorySize(File dir) {
    File[] children = dir == null ? null : dir.listFiles();
    if (children == null) {
      return dir != null && dir.isFile() ? dir.length() : 0;
    }
    long size = 0;
    for (File child : children) {
      size += child.isDirectory() ? getDirectorySize(child) : child.length();
    }
    return size;
  }

  public static boolean copyFile(File src, File dst) {
    try (InputStream in = new FileInputStream(src)) {
      return copy(in, dst);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean copy(InputStream in, File dst) throws IOException {
    File parent = dst.getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    try (OutputStream out = new FileOutputStream(dst)) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return true;
    }
  }

  /** Copies the tree under {@code src} into {@code dst}, merging with what is there. */
  public static boolean copyDirectory(File src, File dst) {
    File[] children = src.listFiles();
    if (children == null) {
      return false;
    }
    dst.mkdirs();
    boolean ok = true;
    for (File child : children) {
      File target = new File(dst, child.getName());
      ok &= child.isDirectory() ? copyDirectory(child, target) : copyFile(child, target);
    }
    return ok;
  }

  /** Renames when it can, else copies and deletes the source; a move onto itself keeps the file. */
  public static boolean moveFile(File src, File dst) {
    if (dst.exists() && !dst.getAbsoluteFile().equals(src.getAbsoluteFile())) {
      delete(dst);
    }
    File parent = dst.getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    if (src.renameTo(dst)) {
      return true;
    }
    boolean copied = src.isDirectory() ? copyDirectory(src, dst) : copyFile(src, dst);
    return copied && delete(src);
  }

  /** Moves everything that the directory holds into {@code target}. */
  public static void moveInto(File dir, File target) {
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        moveFile(child, new File(target, child.getName()));
      }
    }
  }

  public static String readFileToString(File file) {
    return readFileToString(file, StandardCharsets.UTF_8.name());
  }

  /** The file's text, or null when it can't be read. */
  public static String readFileToString(File file, String charset) {
    if (file == null || !file.isFile()) {
      return null;
    }
    try (InputStream in = new FileInputStream(file)) {
      byte[] bytes = new byte[(int) file.length()];
      int read = 0;
      while (read < bytes.length) {
        int n = in.read(bytes, read, bytes.length - read);
        if (n < 0) {
          break;
        }
        read += n;
      }
      return new String(bytes, 0, read, Charset.forName(charset));
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static boolean writeStringToFile(File file, String text) {
    return writeStringToFile(file, text, StandardCharsets.UTF_8.name(), false);
  }

  public static boolean writeStringToFile(File file, String text, String charset, boolean append) {
    File parent = file.getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    try (OutputStream out = new FileOutputStream(file, append)) {
      out.write(text.getBytes(Charset.forName(charset)));
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static void writeFileAsync(File file, String text) {
    ThreadPools.IO_EXECUTOR.execute(() -> writeStringToFile(file, text));
  }

  /** Creates the file if missing, else sets its modified time to now. */
  public static boolean touch(File file) throws IOException {
    return file.createNewFile() || file.setLastModified(System.currentTimeMillis());
  }

  /** Copies the uri's content into the app cache and returns that file, or null when it can't. */
  public static File getFileFromUri(Context context, Uri uri) {
    String name = null;
    try (Cursor cursor = context.getContentResolver()
        .query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        String display = cursor.getString(0);
        name = display != null ? new File(display).getName() : null;
        if (name != null && (name.isEmpty() || name.equals(".") || name.equals(".."))) {
          name = null;
        }
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    File file = new File(context.getCacheDir(), name != null ? name : String.valueOf(uri.hashCode()));
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      return in != null && copy(in, file) ? file : null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
