/*
 * Shows the notification list as a pull-to-refresh recycler page. It gives the base fragment a
 * loader, a refresh controller chain, an empty-state view and an adapter that splits rows into two
 * layouts. While the view exists it is registered on the default EventBus, and a Stub or Blank
 * event reloads the list on the main thread. A push-guide header is added in onStart when push is
 * off and the guide preference still allows it. It is taken out again when the user dismisses it,
 * when push becomes enabled or when a load leaves no items.
 */
package app.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.profile.PushGuideView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import app.pagelist.FeedList;
import app.bridge.AppPreferences;
import f.j.d.badge.BadgeManager;
import app.page.BaseRecyclerFragment;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.page.controller.LoadingInterceptor;
import app.page.controller.NetworkInterceptor;
import app.page.controller.PullInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.ReportInterceptor;
import app.page.state.EmptyStatePresenter;
import app.entity.CommentItem;
import app.data.model.Blank;
import app.data.model.Stub;
import app.notice.action.FollowAcceptPresenter;
import app.notice.action.NoticeAvatarHolder;
import app.notice.action.NoticeBadgeHolder;
import app.notice.action.NoticeClickPresenter;
import app.notice.action.NoticeCommentTextHolder;
import app.notice.action.NoticeDeleteHolder;
import app.notice.action.NoticeNameHolder;
import app.notice.action.NoticePhotoHolder;
import app.notice.action.NoticeTextHolder;
import app.notice.action.NoticeTimeHolder;
import app.notice.list.NoticeListLoader;
import app.notice.pushguide.PushGuideTipsHolder;
import app.event.stats.NotificationStats;
import app.profile.empty.EmptyStateTips;
import app.ui.drawable.DrawableFactory;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.PushSettingsHelper;
import app.util.ViewUtils;

public class NoticeListFragment extends BaseRecyclerFragment<CommentItem> {
  /**
   * Stays null until onStart first decides to show the guide and is never reset. A guide that has
   * been removed is therefore not added again for the life of this fragment instance.
   */
  public PushGuideView pushGuideView;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Pairs with the unregister in onDestroyView, so events reload data only while a view exists;
    // both onEvent handlers must stay public and annotated to be delivered.
    EventBus.getDefault().register(this);
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
    List<RefreshInterceptor> controllers = new ArrayList<>();
    controllers.add(new PullInterceptor(this));
    controllers.add(new LoadingInterceptor(this));
    controllers.add(new NetworkInterceptor(this));
    controllers.add(new ReportInterceptor(this));
    return controllers;
  }

  @Override
  public ItemAdapter<CommentItem> createAdapter() {
    return new NoticeAdapter();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Stub stub) {
    // Either event type only triggers a full reload; the event object itself is not read.
    loadData();
  }

  @Override
  public EmptyStatePresenter createStateView() {
    // The state view is built as a PushGuideTipsHolder, which is what allows getStateView below to
    // cast to that type.
    EmptyStateTips tips = new PushGuideTipsHolder(this,
      DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_message, R.color.color_000000_alpha_12),
      getString(R.string.no_notice_title), getString(R.string.no_notice_content),
      null, null);
    tips.setCentered();
    return tips;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The pull-to-refresh spinner is stopped on resume, but only when the list is already attached
    // to a window.
    if (getRecyclerView().isAttachedToWindow()) getRefreshLayout().setRefreshing(false);
  }

  @Override
  public PushGuideTipsHolder getStateView() {
    // This cast holds only while createStateView returns a PushGuideTipsHolder; returning another
    // type there would make this throw a ClassCastException.
    return (PushGuideTipsHolder) super.getStateView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Blank blank) {
    loadData();
  }

  @Override
  public FeedList<?, CommentItem> createPresenter() {
    return new NoticeListLoader();
  }

  @Override
  public int getUiFlags() {
    return 1;
  }

  @Override
  public int getWindowFlags() {
    return 57;
  }

  public void dismissPushGuideAndDisable() {
    // Turning the preference off makes shouldShowPushGuide return false, so the guide stays away
    // on later starts and after a restart.
    getWrapperAdapter().removeView(pushGuideView);
    AppPreferences.setShouldShowNoticeMessageGuideHead(false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  public void openNotificationSettings() {
    NotificationStats.logNotificationTab(1);
    PushSettingsHelper.openSettings(getActivity());
  }

  public final boolean shouldShowPushGuide() {
    // True only when system push is disabled and the guide preference is still on; onStart
    // evaluates it off the main thread.
    return !PushSettingsHelper.isPushEnabled(getActivity()) && AppPreferences.shouldShowNoticeMessageGuideHead();
  }

  @SuppressLint("CheckResult")
  @Override
  public void onStart() {
    super.onStart();
    getStateView().refreshVisibility();
    // Covers a return from system settings: if the user enabled push there, the visible guide is
    // removed; otherwise it stays and a different stat is logged.
    if(pushGuideView != null && getWrapperAdapter().containsView(pushGuideView)) {
      if(PushSettingsHelper.isPushEnabled(getActivity())) {
        NotificationStats.logNotificationTab(7);
        getWrapperAdapter().removeView(pushGuideView);
      } else {
        NotificationStats.logNotificationTab(8);
      }
    }
    // The push and preference checks run on the async scheduler, and the result comes back on the
    // main scheduler because adding a header touches views. The activity check in the callback
    // skips work once the activity is gone or finishing.
    Observable.fromCallable(() -> shouldShowPushGuide())
      .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
      .observeOn(SchedulerPools.MAIN_SCHEDULER)
      .subscribe(show -> {
          if (getActivity() == null || getActivity().isFinishing()) return;
          // The guide is created at most once, because pushGuideView is tested for null before the
          // header is added.
          if (show && pushGuideView == null && !getWrapperAdapter().containsView(pushGuideView)) {
            pushGuideView = new PushGuideView(getContext());
            pushGuideView.setClickListeners(v -> dismissPushGuideAndDisable(),
              v -> openNotificationSettings());
            getWrapperAdapter().addHeaderView(pushGuideView);
          }
        }, Throwable::printStackTrace);
  }

  @Override
  public void onLoaded(boolean empty, boolean error) {
    super.onLoaded(empty, error);
    if (empty) {
      // The badge is cleared only when the load reports an empty result.
      BadgeManager.getInstance().remove(7);
    }
    // This checks the presenter's items directly rather than the empty flag, so the guide header
    // also goes whenever a load ends with no items at all.
    if (CollectionUtils.isEmpty(getPresenter().getItems())) {
      getWrapperAdapter().removeView(pushGuideView);
    }
  }

  /**
   * Uses two row types: official notices (type 0) and ordinary messages (type 1).
   */
  static class NoticeAdapter extends ItemAdapter<CommentItem> {
    @Override
    public View createItemView(ViewGroup parent, int type) {
      if (type == 0) { // official
        return ViewUtils.inflate(parent, R.layout.list_item_official_notice);
      } else {  // message
        return ViewUtils.inflate(parent, R.layout.list_item_notice);
      }
    }

    @Override
    public int getItemViewType(int position) {
      // A getCount() of exactly 10 marks an official notice. For example, an item with count 10
      // inflates list_item_official_notice, while an item with count 3 inflates list_item_notice.
      if (getItem(position).getCount() == 10) { // official
        return 0;
      }
      return 1;
    }

    @Override
    public BaseViewHolder<CommentItem> createPresenter(int viewType) {
      // Both row types share the avatar, name and id-0 presenters; message rows add a second
      // presenter under id 0, plus delete, photo and follow-accept presenters.
      BaseViewHolder<CommentItem> holder = new BaseViewHolder<>();
      holder.addPresenter(R.id.avatar, new NoticeAvatarHolder());
      holder.addPresenter(R.id.name_tv, new NoticeNameHolder());
      holder.addPresenter(0, new NoticeClickPresenter());
      if (viewType == 0) {  //official
        holder.addPresenter(R.id.time_tv, new NoticeTimeHolder());
        holder.addPresenter(R.id.text_tv, new NoticeTextHolder());
        holder.addPresenter(R.id.count_tv, new NoticeBadgeHolder());
      } else {     // message
        holder.addPresenter(R.id.notice_wrap, new NoticeDeleteHolder());
        holder.addPresenter(R.id.cover_view, new NoticePhotoHolder());
        holder.addPresenter(0, new NoticeCommentTextHolder());
        holder.addPresenter(R.id.operate_tv, new FollowAcceptPresenter());
      }
      return holder;
    }
  }
}
