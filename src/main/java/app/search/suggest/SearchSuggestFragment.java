/*
 * Shows keyword-completion suggestions in a list and fetches them once input settles. onClick
 * stores the word in the fragment and in SuggestPageList, then posts a refresh 400 ms later on the
 * main thread, restarting the delay on each call. Before a request, QueryHandler rejects empty or
 * repeated keywords and scrolls new ones to the top. SearchTitle events from EventBus switch the
 * request mode, and a pending delayed search is dropped on pause, on view destruction and when the
 * fragment becomes visible.
 */
package app.search.suggest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.search.R;

import app.core.bridge.context.AppContext;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.page.controller.RefreshInterceptor;
import app.page.state.EmptyStatePresenter;
import app.common.ResourceUtils;
import f.j.d.fa.callback.ClickCallback;
import f.j.d.fa.callback.ShowCallback;
import f.j.d.fa.model.SearchTitle;
import app.ui.decoration.DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 负责关键字补全结果列表的fragment。
 */
public class SearchSuggestFragment extends BaseRecyclerFragment<String> implements ClickCallback {
  /**
   * Handed to SuggestAdapter only when the adapter is created, so setListener must run before that
   * to reach the rows.
   */
  public ShowCallback listener;
  /**
   * Holds the last keyword let through by QueryHandler. It is set before the request finishes, so
   * a failed request still counts as searched.
   */
  public String lastSearched;
  public String keyword;
  public Handler handler = new Handler(Looper.getMainLooper());
  public Runnable delayedSearch = new DelayedSearchTask();

  private void initList() {
    DividerItemDecoration decoration = new DividerItemDecoration(AppContext.getContext());
    decoration.setDrawTop(false);
    decoration.setDrawBottom(false);
    decoration.setDivider(ResourceUtils.getDrawableRes(R.drawable.divider_search_result));
    getRecyclerView().addItemDecoration(decoration);
    // Touches on the list hide the keyboard once dragged far enough.
    getRecyclerView().setOnTouchListener(new KeyboardHideListener(this));
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
    List<RefreshInterceptor> controllerList = super.createControllers(savedInstanceState);
    controllerList.add(new QueryHandler());
    return controllerList;
  }

  @Override
  public ItemAdapter createAdapter() {
    return new SuggestAdapter(listener);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SearchTitle searchTitle) {
    if (searchTitle == null) {
      return;
    }

    ((SuggestPageList) presenter).setMode(searchTitle.title);
  }

  @Override
  public SuggestPageList createPresenter() {
    return new SuggestPageList();
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new SuggestFragmentCallback(this);
  }

  @Override
  public boolean isRefreshEnabled() {
    return false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventBus.getDefault().register(this);
    initList();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onPause() {
    super.onPause();
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onVisibleChanged(boolean visible) {
    super.onVisibleChanged(visible);
    if (visible) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onClick(String word, String extra, int position, String logger) {
    // The keyword is updated before the presenter check, but with no presenter no search is
    // scheduled.
    keyword = word;

    if (presenter == null) {
      return;
    }

    ((SuggestPageList) presenter).setQuery(keyword);

    // 去掉上一次的回调
    handler.removeCallbacksAndMessages(null);
    // Example: calls at 0 ms and 300 ms leave a single refresh at 700 ms, with the second word.
    handler.postDelayed(delayedSearch, 400);
  }

  public void setListener(ShowCallback listener) {
    this.listener = listener;
  }

  class DelayedSearchTask implements Runnable {

    @Override
    public void run() {
      // Runs on the main looper's thread because the handler is bound to it.
      refresh();
    }
  }

  class QueryHandler implements RefreshInterceptor {

    @Override
    public boolean intercept(int position) {
      // Returns true for an empty keyword, so lastSearched keeps its old value.
      if (TextUtils.isEmpty(keyword)) {
        return true;
      }

      // Returning to the last searched word also returns true; only a changed keyword reaches the
      // code below.
      if (TextUtils.equals(keyword, lastSearched)) {
        return true;
      }

      lastSearched = keyword;
      // Results for a new keyword start at the top of the list.
      getRecyclerView().scrollToPosition(0);
      return false;
    }
  }
}
