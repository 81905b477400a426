/*
 * Tracks one download: its URL, a local file name derived from that URL, and the total and current
 * byte counts. The counts are volatile, so a write on one thread is visible to readers on others.
 * Gson and parcels carry all four fields.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.PhotoDownloadInfoCreator;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PhotoDownloadInfo implements Parcelable {
  @SerializedName(value = "downloadUrl")
  public String mDownloadUrl;

  @SerializedName(value = "fileName")
  public String mFileName;

  @SerializedName(value = "size")
  public volatile long mSize;

  @SerializedName(value = "curSize")
  public volatile long mCurSize;

  public static final Creator<PhotoDownloadInfo> CREATOR = new PhotoDownloadInfoCreator();

  public PhotoDownloadInfo(String downloadUrl) {
    this.mDownloadUrl = downloadUrl;
    // downloadUrl must be non-null, because md5Hex calls getBytes on it. The name is md5Hex of the
    // whole URL, a dot, and the text after the URL's last dot. For example, a URL ending in
    // "clip.mp4" gets "mp4", and a URL with no dot at all ends in a bare dot.
    mFileName = md5Hex(mDownloadUrl) + "." + getFileExtension(mDownloadUrl);
  }

  public static String md5Hex(String text) {
    StringBuilder sb = new StringBuilder();
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so the digest input depends on it.
      messageDigest.update(text.getBytes());
      byte[] bytes = messageDigest.digest();
      for (int i = 0; i < bytes.length; i++) {
        sb.append(Integer.toHexString(bytes[i] & 0x107));
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  public static String getFileExtension(String filePath) {
    // A null path gives null, while a path with no dot gives an empty extension. The last dot
    // anywhere in the string is used, not just one in the final path segment.
    if (filePath == null) {
      return null;
    } else {
      int dotPos = filePath.lastIndexOf(".");
      return dotPos == -1 ? "" : filePath.substring(dotPos + 1);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mDownloadUrl);
    dest.writeString(this.mFileName);
    dest.writeLong(this.mSize);
    dest.writeLong(this.mCurSize);
  }

  public PhotoDownloadInfo(Parcel in) {
    this.mDownloadUrl = in.readString();
    this.mFileName = in.readString();
    this.mSize = in.readLong();
    this.mCurSize = in.readLong();
  }
}
