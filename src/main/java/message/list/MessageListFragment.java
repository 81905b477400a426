/*
 * Shows the conversation list: MessageListLoader supplies the rows and MessageListAdapter binds
 * each MessageListInfo through per-view presenters. The list refreshes on start, when IM
 * conversations are added or removed, when sending becomes available again, and on ItemsPage
 * events. Stub and Blank events call loadData instead. EventBus and both listeners are registered
 * in onCreate and removed in onDestroy, so they stay active while the fragment is off screen. The
 * status field is set by Level events and, together with an empty adapter, decides whether badge
 * 99 is removed.
 */
package message.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import f.j.d.badge.BadgeManager;
import app.data.model.Blank;
import app.data.model.Level;
import app.data.model.Stub;
import app.im2.BatchCallback;
import app.im2.IMManager;
import app.chat.im.message.link.ForegroundMonitor;
import app.chat.base.core.link.SendStateListener;
import app.core.data.source.DataSource;
import app.base.list.BaseListResponse;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.page.controller.LoadingInterceptor;
import app.page.controller.NetworkInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.StateInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.util.ViewUtils;
import message.list.loader.MessageListLoader;
import app.message.list.item.LastMessagePresenter;
import app.message.list.item.MessageAvatarPresenter;
import app.message.list.item.NicknamePresenter;
import app.message.list.item.RemindPresenter;
import app.message.list.item.SendTimePresenter;
import app.message.list.item.UnreadBadgePresenter;
import message.model.ItemsPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListFragment extends BaseListResponse<MessageListInfo> {

  public static MessageListFragment newInstance() {
    return new MessageListFragment();
  }

  /**
   * Starts at 3 so the check in onLoaded already applies on the first load, before any Level event
   * has arrived.
   */
  public int status = 3;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onLoaded(boolean first, boolean end) {
    super.onLoaded(first, end);
    // Only the first page counts: a first load with zero rows while status is still 3 removes
    // badge 99, but the same load after a Level event set status to 1 leaves it.
    if (first && status == 3 && getAdapter().isEmpty()) {
      BadgeManager.getInstance().remove(99);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    registerListeners();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Becoming visible removes badge 99 whatever status or the list holds.
    if (isVisibleToUser) {
      BadgeManager.getInstance().remove(99);
    }
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
    List<RefreshInterceptor> controllers = new ArrayList<>();
    controllers.add(new VisibilityInterceptor(this));
    controllers.add(new LoadingInterceptor(this));
    controllers.add(new StateInterceptor(this));
    controllers.add(new NetworkInterceptor(this));
    return controllers;
  }

  @Override
  public ItemAdapter<MessageListInfo> createAdapter() {
    return new MessageListAdapter();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Level event) {
    // status is stored before the check so the new level is used: level 3 with no rows removes
    // badge 99 at once, without waiting for a load.
    status = event.level;
    if (status == 3 && getAdapter().isEmpty()) {
      BadgeManager.getInstance().remove(99);
    }
  }

  @Override
  public DataSource<?, MessageListInfo> createPresenter() {
    return new MessageListLoader();
  }

  /**
   * Field initializers run at construction, before onCreate calls registerListeners, so both
   * listeners exist when registered; each keeps a reference to this fragment.
   */
  public BatchCallback changeListener = new MessageListListener(this);

  public SendStateListener sendStateListener = new MessageSendStateListener(this);

  public final void registerListeners() {
    IMManager.getDefault().addListener(changeListener);
    ForegroundMonitor.getInstance().addListener(sendStateListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Removes the same instances registered in onCreate; both call refresh on this fragment, so
    // leaving them attached would keep refreshing it after destroy.
    unregisterListeners();
  }

  public final void unregisterListeners() {
    IMManager.getDefault().removeListener(changeListener);
    ForegroundMonitor.getInstance().removeListener(sendStateListener);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Every start reloads, so the list shows conversations that changed while the fragment was
    // stopped.
    refresh();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub event) {
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank event) {
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ItemsPage event) {
    refresh();
  }

  /**
   * Static, so it holds no reference to the fragment; every view type uses the same row layout.
   */
  static class MessageListAdapter extends ItemAdapter<MessageListInfo> {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
      return ViewUtils.inflate(parent, R.layout.message_list_layout);
    }

    @Override
    public BaseViewHolder<MessageListInfo> createPresenter(int viewType) {
      BaseViewHolder<MessageListInfo> presenter = new BaseViewHolder<>();
      // Each presenter is keyed by the view id it binds; LastMessagePresenter and RemindPresenter
      // are added with 0 rather than an R.id value.
      presenter
          .add(R.id.avatar, new MessageAvatarPresenter())
          .add(R.id.title, new NicknamePresenter())
          .add(R.id.time, new SendTimePresenter())
          .add(R.id.remind, new UnreadBadgePresenter())
          .add(0, new LastMessagePresenter())
          .add(0, new RemindPresenter())
      ;
      return presenter;
    }
  }

  @Override
  public int getWindowFlags() {
    return 1;
  }

  @Override
  public int getUiFlags() {
    return 57;
  }
}
