/*
 * Pager adapter for the photo detail screen. It gives each bound page holder a FeedPlayer and
 * replays a page change once the new page's holder is bound. Before each bind, a player waiting in
 * the PlayerPool replaces the holder's current one after transferTo from it; otherwise the holder
 * keeps its player or gets a newly created one. entries tracks the players handed out, so
 * releasePresenters can give each one the activity's exit mode and destroy it. currentPosition
 * holds a pending page change, or -1 when there is none, and FeedPageRemover shifts it through
 * offsetPosition.
 */
package app.detail.photo.pager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import app.activity.BaseActivity;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.detail.presenter.DetailPageContext;
import app.player.pool.PlayerPool;
import app.torlato.Player;
import media.player.feed.FeedPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class PhotoDetailPagerPresenter extends ItemAdapter<DetailFeed>
    implements PageRecyclerView.PageChangeListener {
  /**
   * Must be a BaseActivity; createHelper and releasePresenters also cast it to
   * PhotoDetailActivity.
   */
  public BaseActivity activity;
  public final PlayerPool sourceCache = new PlayerPool();
  /**
   * Players currently assigned to holders; each is listed at most once and is removed when a
   * pooled player replaces it.
   */
  public final List<FeedPlayer> entries = new ArrayList<>();
  public int currentPosition = -1;

  public PhotoDetailPagerPresenter(Context context) {
    this.activity = (BaseActivity) context;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView pager) {
    super.onAttachedToRecyclerView(pager);
    ((PageRecyclerView) recyclerView).addOnPageChangeListener(this);
  }

  @Override
  public void onAfterBind(PresenterViewHolder holder, int position) {
    super.onAfterBind(holder, position);
    if (position == currentPosition) {
      ((PageRecyclerView) recyclerView).dispatchPageChanged(position, -1);
      currentPosition = -1;
    }
  }

  // Remembers the new page until its holder is bound, unless a holder already shows it.
  @Override
  public void onPageChanged(PageRecyclerView pager, int position, int oldPosition) {
    // Example: live holders at positions 3 and 4 and page 5 selected; no holder matches, so 5
    // waits in currentPosition until onAfterBind for 5. If every reference is cleared,
    // currentPosition is left as it was.
    for (WeakReference<PresenterViewHolder<DetailFeed>> ref : getHolderRefs()) {
      PresenterViewHolder<DetailFeed> holder = ref.get();
      if (holder != null) {
        currentPosition = position;
        if (holder.getAdapterPosition() == position) {
          currentPosition = -1;
          break;
        }
      }
    }
  }

  @Override
  public void onBeforeBind(PresenterViewHolder holder, int position) {
    super.onBeforeBind(holder, position);
    DetailPageContext helper = (DetailPageContext) holder.getHelper();
    // A waiting pooled player takes over even a holder that already has one; the old player hands
    // over through transferTo, is destroyed and leaves entries.
    if (sourceCache.peek() != null) {
      Player source = helper.pageHost;
      FeedPlayer target = sourceCache.poll();
      if (source != null) {
        source.transferTo(target);
        source.destroy();
        entries.remove(source);
      }
      helper.pageHost = target;
    }
    // Reached when the pool had nothing waiting and the holder had no player yet, such as the
    // first bind of a new holder.
    if (helper.pageHost == null) {
      helper.pageHost = sourceCache.createPlayer();
    }

    // The contains check keeps a reused player from being listed twice.
    if (!entries.contains(helper.pageHost)) {
      entries.add((FeedPlayer) helper.pageHost);
    }
  }

  public void offsetPosition(int offset) {
    // Only a pending page is shifted; for example, a pending 5 with an offset of -1 becomes 4,
    // while -1 stays -1.
    if (currentPosition != -1) {
      currentPosition += offset;
    }
  }

  @Override
  public PresenterViewHolder.HolderState createHelper() {
    // Every holder gets its own new EventBus instance, not a shared one.
    DetailPageContext context = new DetailPageContext();
    context.activity = (PhotoDetailActivity) activity;
    context.pageRecyclerView = (PageRecyclerView) recyclerView;
    context.eventBus = new EventBus();
    return context;
  }

  @Override
  public void releasePresenters() {
    int exitMode = ((PhotoDetailActivity) activity).getExitReason();
    // Each player gets the exit mode before it is destroyed; the pool is released next, and then
    // the base presenters.
    for (FeedPlayer player : entries) {
      player.setMode(exitMode);
      player.destroy();
    }
    sourceCache.releaseAll();
    super.releasePresenters();
  }

  public FeedPlayer obtainPlayer() {
    return sourceCache.acquire();
  }

  public BaseActivity getActivity() {
    return activity;
  }
}
