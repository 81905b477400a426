package app.upload.media;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Used by WifiRetryUploadManager.RetryStore for the stored retry list.
 */
final class RetryTaskListType extends TypeToken<List<WifiRetryUploadManager.RetryTask>> {

}
