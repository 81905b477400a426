package com.dalrario.kwik.media.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Frame sizes by pixel format, and the description tag of an MP4 file. */
public final class MediaUtility {
  /** NV21: a full-size luma plane followed by interleaved chroma at half size each way. */
  public static final int FORMAT_NV21 = 26;

  private MediaUtility() {
  }

  public static int getNumberBytes(int format, int width, int height) {
    if (format != FORMAT_NV21) {
      throw new IllegalArgumentException("unsupported pixel format " + format);
    }
    return width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
  }

  /** The "desc" (or else "©cmt") text of moov/udta/meta/ilst; null when the file has none. */
  public static String getDescription(String path) {
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      return findText(file, 0, file.length(), 0);
    } catch (IOException e) {
      return null;
    }
  }

  private static String findText(RandomAccessFile file, long start, long end, int depth)
      throws IOException {
    String comment = null;
    long pos = start;
    while (pos + 8 <= end) {
      file.seek(pos);
      long size = file.readInt() & 0xFFFFFFFFL;
      byte[] type = new byte[4];
      file.readFully(type);
      int header = 8;
      if (size == 1) {
        size = file.readLong();
        header = 16;
      } else if (size == 0) {
        size = end - pos;
      }
      if (size < header) {
        return comment;
      }
      String name = new String(type, StandardCharsets.ISO_8859_1);
      long body = pos + header;
      if (depth < 4 && (name.equals("moov") || name.equals("udta") || name.equals("ilst"))) {
        String text = findText(file, body, pos + size, depth + 1);
        if (text != null) {
          return text;
        }
      } else if (depth < 4 && name.equals("meta")) {
        String text = findText(file, body + 4, pos + size, depth + 1);
        if (text != null) {
          return text;
        }
      } else if (name.equals("desc") || name.equals("\u00a9cmt")) {
        String text = readData(file, body, pos + size);
        if (name.equals("desc") && text != null) {
          return text;
        }
        comment = comment != null ? comment : text;
      }
      pos += size;
    }
    return comment;
  }

  // An ilst item holds a "data" box: 4 bytes type, 4 bytes locale, then the UTF-8 text.
  private static String readData(RandomAccessFile file, long start, long end) throws IOException {
    if (end - start < 16) {
      return null;
    }
    file.seek(start);
    long size = file.readInt() & 0xFFFFFFFFL;
    byte[] type = new byte[4];
    file.readFully(type);
    if (!new String(type, StandardCharsets.ISO_8859_1).equals("data") || size < 16
        || start + size > end) {
      return null;
    }
    file.skipBytes(8);
    byte[] text = new byte[(int) (size - 16)];
    file.readFully(text);
    return new String(text, StandardCharsets.UTF_8);
  }
}
