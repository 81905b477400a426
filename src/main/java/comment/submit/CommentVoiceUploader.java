/*
 * Uploads a recorded voice file as multipart data: the duration goes in a text part and the file
 * in a part named "file" with its type detected. The API response is delivered on the main thread.
 */
package comment.submit;

import app.feed.response.VoiceKeyInfo;
import app.multipart.MultipartUtils;
import app.multipart.UploadProgressListener;
import app.network2.SchedulerPools;
import app.network2.response.ApiResponse;
import io.reactivex.Observable;
import photo.detail.api.CommentApiProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CommentVoiceUploader {

  public static Observable<ApiResponse<VoiceKeyInfo>> uploadVoice(String voiceFile, int duration,
                                                         UploadProgressListener listener) {

    Map<String, String> params = new HashMap<>();
    // The duration is sent as decimal text, so 12 becomes "12".
    params.put("duration", String.valueOf(duration));
    return CommentApiProvider.get().uploadVoiceComment(MultipartUtils
        .createTextParts(params), MultipartUtils.createFilePartDetectType("file",
        new File(voiceFile), listener))
        .observeOn(SchedulerPools.MAIN_SCHEDULER);
  }
}
