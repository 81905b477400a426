/*
 * A gallery grid that talks to other parts of the same activity over the default EventBus. It
 * posts an ActivityFlagHolder when it is shown or hidden. It relays selection and removal events
 * for its own activity to every registered ItemListener. It registers in onCreate and again in
 * onStart when needed, and unregisters in onStop, so events posted while it is stopped are not
 * delivered.
 */
package app.talrolia;

import android.os.Bundle;

import app.card.base.ItemAdapter;
import app.core.data.source.DataSource;
import app.data.loader.PosterGalleryLoader;
import app.talrolia.adapter.GalleryPickAdapter;
import app.model.feed.GalleryItem;
import app.ui.callback.ItemListener;
import app.ui.holder.ActivityFlagHolder;
import app.ui.holder.ActivityItemHolder;
import app.ui.holder.ActivityItemPair;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventAwareMediaFragment extends GridMediaFragment<GalleryItem> {
  /**
   * A set, so adding the same listener twice notifies it once; the order of notification is not
   * defined.
   */
  public Set<ItemListener> listeners2 = new HashSet<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public DataSource<?, GalleryItem> createPresenter() {
    return new PosterGalleryLoader();
  }

  @Override
  public ItemAdapter<GalleryItem> createAdapter() {
    return new GalleryPickAdapter();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The check is needed because onCreate has already registered, and EventBus throws when the
    // same object is registered twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public void addMediaListener(ItemListener listener) {
    listeners2.add(listener);
  }

  @Override
  public void onFragmentHidden() {
    super.onFragmentHidden();
    // Broadcast with this activity so TalroLiaFragment in the same activity shows or dismisses
    // the gallery page.
    EventBus.getDefault().post(new ActivityFlagHolder(getActivity(), false));
  }

  @Override
  public void onFragmentShown() {
    super.onFragmentShown();
    EventBus.getDefault().post(new ActivityFlagHolder(getActivity(), true));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ActivityItemHolder event) {
    // Events from other activities are ignored, so instances in different activities do not react
    // to each other.
    if (getActivity() != event.activity) {
      return;
    }

    for (ItemListener listener : listeners2) {
      listener.onItemSelected(event.item);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ActivityItemPair event) {
    if (getActivity() != event.activity) {
      return;
    }

    for (ItemListener listener : listeners2) {
      listener.onItemRemoved(event.item);
    }
  }
}
