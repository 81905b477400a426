/*
 * Video message whose payload carries the URL, cover, size, duration and format; each getter reads
 * the payload when one exists and otherwise the plain fields. checkFile rebuilds the payload from
 * the current paths and registers local files in fileMap under the _video and _cover keys.
 * checkFile, setSourceUrl and setCoverPath each re-encode the payload into contentBytes.
 */
package f.l.i.message;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import app.chat.session.FileResourceMessage;
import app.chat.session.ResourceConfigManager;
import java.util.Optional;
import app.listener.ConversationData;
import com.google.protobuf.nano.MessageNano;
import com.protocol.message.content.VideoProto;

import java.io.File;
import java.util.Map;

public class VideoMessage extends FileResourceMessage {
  public static String videoSuffix = "_video";
  public static String coverSuffix = "_cover";

  public VideoMessage(ConversationData conversationData) {
    super(conversationData);
  }

  @Override
  public String getSourceUrl() {
    return payload != null ? payload.url : null;
  }

  public String getCoverPath() {
    return (payload != null) ? payload.coverUrl : coverPath;
  }

  public int getDuration() {
    return (payload != null) ? payload.duration : duration;
  }

  public String fileExt;
  public String coverPath;
  public int width;
  public int height;
  public int duration;
  public VideoProto payload;

  @Override
  @SuppressLint("MissingSuperCall")
  public void checkFile() {
    // width, height and duration are read before payload is replaced, so they come from the
    // previous payload if any, else from the fields.
    VideoProto videoProto = new VideoProto();
    {
      fileMap.clear();
      // A null resolved path becomes an empty string rather than a null field.
      videoProto.url = (String) Optional.ofNullable(resolvePath(videoSuffix, getFilePath())).orElse("");
      videoProto.coverUrl = (String) Optional.ofNullable(resolvePath(coverSuffix, getCoverPath())).orElse("");
      videoProto.width = getWidth();
      videoProto.height = getHeight();
      videoProto.duration = getDuration();
      videoProto.format = TextUtils.isEmpty(fileExt) ? FileUtils.getFileExt(filePath) : fileExt;
      payload = videoProto;
      setContentBytes(MessageNano.toByteArray(payload));
    }
  }

  /**
   * Filled lazily from the payload's URLs when empty, so the map can be rebuilt after parsePayload
   * without calling checkFile.
   */
  @Override
  public Map<String, File> getFileMap() {
    if (fileMap.isEmpty()) {
      resolvePath(videoSuffix, getSourceUrl());
      resolvePath(coverSuffix, getCoverPath());
    }
    return fileMap;
  }

  public int getWidth() {
    return (payload != null) ? payload.width : width;
  }

  public int getHeight() {
    return payload != null ? payload.height : height;
  }

  /**
   * Both setters act only when payload exists, so a path given before any payload is dropped.
   */
  @Override
  public void addFile(String key, String path) {
    if (TextUtils.equals(key, coverSuffix)) {
      setCoverPath(path);
    } else if (TextUtils.equals(key, videoSuffix)) {
      setSourceUrl(path);
    } else {
      MyLog.e("path key not support.");
    }
  }

  public final String resolvePath(String key, String path) {
    if (ResourceConfigManager.isLocalPath(path)) {
      String filePath = Uri.parse(path).getPath();
      validateFile(filePath);
      File file = new File(filePath);
      fileMap.put(key, file);
      return Uri.fromFile(file).toString();
    } else {
      return path;
    }
  }

  @Override
  public void setSourceUrl(String url) {
    if (payload != null) {
      payload.url = url;
      setContentBytes(MessageNano.toByteArray(payload));
    }
  }

  public void setCoverPath(String coverPath) {
    if (payload != null) {
      payload.coverUrl = coverPath;
      setContentBytes(MessageNano.toByteArray(payload));
    }
  }


  @Override
  public void parsePayload(byte[] bytes) {
    try {
      payload = VideoProto.parseFrom(bytes);
    } catch (Exception e) {
      MyLog.e(e);
    }
  }

}
