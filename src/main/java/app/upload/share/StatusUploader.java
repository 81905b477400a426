/*
 * Publishes statuses on the server through the status API's publishStatuses call, from one id, a
 * list of ids, or feeds converted with FeedUtils.getPhotoId. Every variant funnels into
 * uploadPaths, whose result is delivered on the main scheduler.
 */
package app.upload.share;

import com.dalrario.kwik.model.Feed;

import app.feed.user.FeedUtils;
import app.feed.response.EmptyResult;
import app.status.api.StatusApiProvider;
import app.network2.response.ApiResponse;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StatusUploader {
  public static Observable<ApiResponse<EmptyResult>> uploadPath(String path) {
    // Arrays.asList gives a fixed-size one-element list.
    return uploadPaths(Arrays.asList(path));
  }

  public static Observable<ApiResponse<EmptyResult>> uploadFeeds(List<Feed> feeds) {
    List<String> paths = new ArrayList<>();
    for (Feed feed : feeds) {
      paths.add(FeedUtils.getPhotoId(feed));
    }
    return uploadPaths(paths);
  }

  public static Observable<ApiResponse<EmptyResult>> uploadPaths(List<String> paths) {
    return StatusApiProvider.getApi()
        .publishStatuses(paths)
        .observeOn(SchedulerPools.MAIN_SCHEDULER);
  }
}
