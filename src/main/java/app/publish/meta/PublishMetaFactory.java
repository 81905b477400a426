/*
 * Builds a ProjectMeta for the media file at path from its width, height and duration, a
 * device-info string tagged with the current user id, and a from-page label.
 */
package app.publish.meta;

import android.os.Build;

import com.dalrario.kwik.model.Me;

import app.bridge.DeviceConfig;
import app.feed.model.ProjectMeta;
import app.util.MediaMetadata;
import app.util.Size2;

import java.io.IOException;

public final class PublishMetaFactory {
  public static ProjectMeta buildPublishMeta(String path, String fromPageSuffix)
      throws IOException {
    // An IOException from reading the media propagates, so no partly filled meta is returned.
    Size2 size = MediaMetadata.getMediaSize(path);
    ProjectMeta meta = new ProjectMeta();
    meta.mOriginWidth = size.width;
    meta.mOriginHeight = size.height;
    meta.mOriginDuration = MediaMetadata.getDuration(path);
    String userId = Me.getInstance().getUserId();
    meta.mMeta = buildDeviceInfo(userId);
    // The suffix is appended as is, so "_edit" gives "preview_edit".
    meta.mFromPage = "preview" + fromPageSuffix;
    return meta;
  }

  public static String buildDeviceInfo(String userId) {
    // Layout is platform name, then bracketed groups: [userId][maker|model][release|sdk][device],
    // then a fixed trailing tag.
    return DeviceConfig.getPlatformName() + " [" +
        userId + "]" +
        "[" + Build.MANUFACTURER + "|" + Build.MODEL + "]" +
        "[" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "]" +
        "[" + Build.DEVICE + "]" +
        "[2.8.3.1000678]";
  }
}
