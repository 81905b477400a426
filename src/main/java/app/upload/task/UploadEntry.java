/*
 * Orders entries by name, but treats two entries as equal when their paths match, and builds the
 * hash from path alone. Sorting needs non-null names, while equality allows null paths.
 */
package app.upload.task;

import android.text.TextUtils;

import app.util.HashBuilder;

public class UploadEntry implements Comparable<UploadEntry> {
  public String name;
  public String path;
  public String photoId;
  public long createTime;

  @Override
  public int compareTo(UploadEntry o) {
    return name.compareTo(o.name);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UploadEntry)) {
      return false;
    }
    UploadEntry that = (UploadEntry) obj;
    return TextUtils.equals(path, that.path);
  }

  @Override
  public int hashCode() {
    HashBuilder builder = HashBuilder.create();
    builder.add(path);
    return builder.hashCode();
  }
}
