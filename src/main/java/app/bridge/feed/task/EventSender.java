package app.bridge.feed.task;

import android.app.Activity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ResourceUtils;
import app.data.model.FeedError;
import app.feed.user.FeedUtils;
import app.net.api.ApiClient;
import app.proxy.ProxyRegistry;
import netinfo.NetworkUtils2;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Likes or unlikes one feed: the login gate, the local change at once (announced as a FeedError
 * without error), then the request. Requests of all senders go out one after another, so a quick
 * like and unlike reach the server in the order they were made; a failed one undoes its change.
 */
public class EventSender {
  public static final Scheduler queue = Schedulers.from(Executors.newSingleThreadExecutor());

  public final Activity activity;
  public final Feed feed;
  public EventTask task;

  public EventSender(Activity activity, Feed feed) {
    this.activity = activity;
    this.feed = feed;
  }

  public void setTask(EventTask task) {
    this.task = task;
  }

  public void send() {
    if (!NetworkUtils2.isConnected()) {
      ToastUtil.error(R.string.network_unavailable);
      return;
    }
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(activity, 0,
          ResourceUtils.getFormattedString(R.string.like_to_login),
          (requestCode, resultCode, data) -> {
            if (Me.getInstance().isLoggedIn()) {
              send();
            }
          });
      return;
    }
    final boolean like = !FeedUtils.isLiked(feed);
    FeedUtils.setLiked(feed, like);
    EventBus.getDefault().post(new FeedError(feed));
    EventTask task = this.task != null ? this.task : new EventTask(feed);
    ApiClient.getApiService()
        .likePhoto(feed.getUserId(), feed.getPhotoId(), like ? "false" : "true", task.url,
            task.prePhotoId, feed.getExpTag(), task.prePhotoCaption)
        .subscribeOn(queue)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {}, error -> {
          FeedUtils.setLiked(feed, !like);
          EventBus.getDefault().post(new FeedError(feed, error));
        });
  }
}
