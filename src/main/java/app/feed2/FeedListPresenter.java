/*
 * Keeps a paged list of Feed items in step with EventBus events and tells registered FeedListeners
 * when a feed changes. The constructor registers with EventBus, and destroy unregisters and drops
 * all listeners. A MessageError adjusts the forward count of the feed with the matching photo id
 * and notifies listeners. A NameHolder raises the matching feed's download count without
 * notifying. A DetailWrapper copies the comment count onto the equal feed and posts the wrapped
 * object again.
 */
package app.feed2;

import android.text.TextUtils;

import app.base.fragment.recycler.listener.FeedListenable;
import app.base.fragment.recycler.listener.FeedListener;
import app.download.model.NameHolder;
import app.data.model.DetailWrapper;
import app.data.model.MessageError;
import app.feed.user.FeedUtils;
import app.net.paging.PagedResponseHandler;
import app.feed.paging.Pageable;

import com.dalrario.kwik.model.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FeedListPresenter<PAGE extends Pageable<Feed>> extends PagedResponseHandler<PAGE, Feed> implements FeedListenable<Feed> {

  public List<FeedListener> listeners = new ArrayList<>();

  public FeedListPresenter() {
    EventBus.getDefault().register(this);
  }

  @Override
  public void addListener(FeedListener<Feed> listener) {
    listeners.add(listener);
  }

  @Override
  public void destroy() {
    EventBus.getDefault().unregister(this);
    listeners.clear();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageError messageError) {
    List<Feed> feedList = getItems();
    for (int i = 0; i < feedList.size(); i++) {
      Feed feed = feedList.get(i);
      if (TextUtils.equals(messageError.message, feed.mPhoto.mId)) {
        // cause == null is passed as the flag, so whether the error carries a cause decides how
        // the forward count is adjusted; only the first matching feed is changed.
        FeedUtils.adjustForwardNum(feed, messageError.cause == null);
        notifyListeners(feed);

        return;
      }
    }
  }

  /** Returns whether the feed is one of this list's, the only case its listeners are told. */
  public final boolean notifyListeners(Feed feed) {
    // contains uses Feed.equals, so an equal copy of a listed feed also passes.
    if (!getItems().contains(feed)) {
      return false;
    }
    for (FeedListener listener : listeners) {
      listener.onFeedChanged(feed);
    }
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NameHolder name) {
    List<Feed> feedList = getItems();
    for (int i = 0; i < feedList.size(); i++) {
      Feed feed = feedList.get(i);
      if (TextUtils.equals(name.label, feed.mPhoto.mId)) {
        // Listeners are not notified here, unlike the MessageError path; only the first feed with
        // the matching photo id is incremented.
        FeedUtils.adjustDownloadNum(feed, true);
        return;
      }
    }
  }

  /**
   * 从详情页同步评论数
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DetailWrapper wrapper) {
    List<Feed> feedList = getItems();
    Feed feed2 = wrapper.wrapped.feed;
    for (int i = 0; i < feedList.size(); i++) {
      Feed another = feedList.get(i);
      if (Objects.equals(feed2, another)) {
        FeedUtils.setCommentNum(another, FeedUtils.getCommentNum(feed2));
        // The wrapped object is posted again only after a matching feed is found and its comment
        // count has been copied.
        EventBus.getDefault().post(wrapper.wrapped);
        return;
      }
    }
  }
}
