package app.upload.media;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of {@link WifiRetryUploadManager.RetryTask}.
 */
public final class ServerListResult extends TypeToken<List<WifiRetryUploadManager.RetryTask>> {
}
