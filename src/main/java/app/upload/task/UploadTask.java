/*
 * One row in UploadManager2's task list; equality and hash use only path, which holds the upload
 * key.
 */
package app.upload.task;

import android.text.TextUtils;

public class UploadTask implements Comparable<UploadTask> {
  public String  path;
  public String coverPath;
  public String photoId;
  public int status;
  public long statusTime;
  public long taskId;
  public float progress;

  /**
   * Every status change stamps statusTime, which compareTo uses to order tasks within one status.
   */
  public void setStatus(int status) {
    this.status = status;
    statusTime = System.currentTimeMillis();
  }

  public UploadTask() {
    // New tasks start at status 2.
    setStatus(2);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UploadTask)) {
      return false;
    }
    UploadTask that = (UploadTask) obj;
    return TextUtils.equals(path, that.path);
  }


  @Override
  public int hashCode() {
    return path == null ? 0 : path.hashCode();
  }

  @Override
  public int compareTo(UploadTask o) {
    // Status decides first, in ascending order; ties fall to statusTime. For example, finished
    // stamps of 100 and 200 sort as 200, 100, while failed ones sort as 100, 200.
    int result = Integer.compare(status, o.status);
    if (result != 0) {
      return result;
    } else if (status == 0) {
      // Finished tasks: newest first; all others: oldest first
      return Long.compare(o.statusTime, statusTime);
    } else {
      return Long.compare(statusTime, o.statusTime);
    }
  }
}
