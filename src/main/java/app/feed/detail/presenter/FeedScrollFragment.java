/*
 * Binds the outer NestedScrollView and the RecyclerView once the view exists, then listens on the
 * default EventBus for FeedDetail events. A matching event of type 1 scrolls the outer view down
 * to the list, and destruction unregisters the listener.
 */
package app.feed.detail.presenter;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.feed.R;

import app.data.model.FeedDetail;
import f.j.d.p.autoplay.AutoPlayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedScrollFragment extends AutoPlayPresenter {

  public NestedScrollView feedScrollView;
  public RecyclerView recyclerView;

  @Override public void onViewCreated() {
    super.onViewCreated();
    feedScrollView = (NestedScrollView) findView(R.id.feed_scroll_view);
    recyclerView = (RecyclerView) findView(R.id.recycler_view);
    // Registration comes after both lookups so an event delivered on the main thread never finds
    // null view fields.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedDetail feedDetail) {
    // Events reach every registered instance, so the identity check keeps only those aimed at this
    // presenter's own fragment.
    if (getFragment() != feedDetail.fragment) {
      return;
    }
    if (feedDetail.type == 1) {
      // The list's Y offset within its parent is truncated to int, so 812.6 becomes 812.
      feedScrollView.scrollTo(0, (int) (recyclerView.getY()));
    }
  }
}
