/*
 * Hosts the search screen, wiring the search bar to two FragmentTabSwitchers. One switches the
 * main container between recommendations and results; the other switches an overlay between
 * history and suggestions. Search bar callbacks show or hide the overlay and forward keywords to
 * the matching fragment. onViewCreated runs findViews, listener and fragment setup, the hot-query
 * hint request and launch intent handling, in that order. Later steps read the views and switchers
 * set by earlier ones. The hint request's Disposable is shared state that is released in
 * onDestroyView.
 */
package app.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.search.R;
import com.dalrario.kwik.search.widget.SearchLayout;

import app.activity.BackPressCallback;
import app.common.PermissionChecker;
import app.common.ResourceUtils;
import app.data.model.Marker;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.search.api.SearchApiProvider;
import f.j.d.fa.callback.ShowCallback;
import search.recommend.RecommendFragment;
import app.search.result.SearchTabsFragment;
import app.search.suggest.SearchSuggestFragment;
import app.sheet.ListeningBaseFragment;
import f.j.d.theme.view.ThemeViews;

import lib.client.logging.proto.event.message.nano.ElementPackage;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

public class SearchFragment extends ListeningBaseFragment implements
    BackPressCallback,
    View.OnClickListener,
    SearchLayout.SearchListener
{

  public ImageView backButton;
  public View assistLayout;

  public SearchLayout searchLayout;
  public SearchTabSwitcher assistSwitcher;
  public SearchTabSwitcher resultSwitcher;

  /**
   * Kept so the hint request can be disposed before the view goes away, so the consumer never
   * updates a destroyed layout.
   */
  private Disposable hintsDisposable;

  /**
   * Static accessor used by SearchHintsConsumer to reach the layout.
   */
  public static SearchLayout getSearchLayout(SearchFragment fragment) {
    return fragment.searchLayout;
  }

  @Override
  public String getPageParams() {
    return super.getPageParams();
  }

  public final void setUpListeners() {
    backButton.setOnClickListener(this);
    // Fragment setup casts searchLayout, so findViews must already have run.
    setUpFragments();
  }

  public final void setUpFragments() {
    Map<String, Fragment> resultFragments = new HashMap<>();
    // 添加推荐页
    resultFragments.put("SearchRecommendFragment", new RecommendFragment());
    // 添加综合搜索结果页
    resultFragments.put("SearchResultTabFragment", new SearchTabsFragment());
    resultSwitcher = new FragmentTabSwitcher(getChildFragmentManager(), R.id.search_container_layout);
    // The result container starts on the recommendation page.
    resultSwitcher.initTabs(resultFragments, "SearchRecommendFragment");

    // 历史页面
    f.j.d.fa.search.SearchFragment historyFragment = new f.j.d.fa.search.SearchFragment();
    // searchLayout must implement ShowCallback, or this cast throws.
    historyFragment.setListener((ShowCallback) searchLayout);

    // 添加补全搜索结果页
    SearchSuggestFragment suggestFragment = new SearchSuggestFragment();
    suggestFragment.setListener((ShowCallback) searchLayout);

    Map<String, Fragment> assistFragments = new HashMap<>();
    assistFragments.put("SearchHistoryFragment", historyFragment);
    assistFragments.put("SearchSuggestFragment", suggestFragment);
    assistSwitcher = new FragmentTabSwitcher(getChildFragmentManager(), R.id.search_assist_layout);
    // A null selection adds both assist fragments hidden, until a keyword is typed or cleared.
    assistSwitcher.initTabs(assistFragments, null);
  }

  public final void findViews(View view) {
    backButton = (ImageView) view.findViewById(R.id.search_back_btn);
    ThemeViews.applyDefaultImage(backButton);

    searchLayout = (SearchLayout) view.findViewById(R.id.search_layout);
    searchLayout.setSearchListener(this);
    searchLayout.setSearchHint(ResourceUtils.getFormattedString(R.string.search, new Object[0]));

    assistLayout = view.findViewById(R.id.search_assist_layout);
  }

  public final void loadSearchHints() {
    hintsDisposable = SearchApiProvider.getSearchApi()
        .getHotQueries(0)
        .map(new ResponseMapper<>())
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(new SearchHintsConsumer(this));
  }

  @Override
  public void onKeywordChanged(String keyword) {
    // Makes the overlay visible, switches it to suggestions and passes the keyword with type 3 and
    // an empty ussid.
    assistLayout.setVisibility(View.VISIBLE);
    showSuggestTab(null);
    assistSwitcher.showSearchTab("SearchSuggestFragment", keyword, null, 3, "");
  }

  @Override
  public void onKeywordCleared() {
    assistLayout.setVisibility(View.VISIBLE);
    // Clearing the keyword moves the main container to results and the overlay to history, passing
    // an empty keyword with type 2.
    showResultTab(null);
    showHistory(null);
    assistSwitcher.showSearchTab("SearchHistoryFragment", "", null, 2, "");
  }

  /**
   * 展示推荐页面
   */
  public final void showRecommend(Bundle args) {
    resultSwitcher.showTab("SearchRecommendFragment", args);
  }

  /**
   * 开始展示搜索结果页面
   */
  public final void showResultTab(Bundle args) {
    resultSwitcher.showTab("SearchResultTabFragment", args);
  }

  @Override
  public void onSearchSubmitted(String keyword, String source, int type, String ussid) {
    // Only type 2 submissions log an action event, with count 1 and an element of type 12 named
    // search_history.
    if (type == 2) {
      ElementPackage elementPackage = new ElementPackage();
      elementPackage.type = 12;
      elementPackage.name = "search_history";
      ActionLogBuilder builder = LogBuilders.newActionBuilder();
      builder.setCount(1);
      builder.setNetworkOverride(elementPackage);
      builder.send();
    }
    assistLayout.setVisibility(View.GONE);
    // The overlay is hidden before the search runs, so the results behind it can be seen.
    showSearchResult(keyword, source, type, ussid);
  }

  @Override
  public void onSearchClosed(boolean backPressed) {
    // The backPressed flag is not used; closing always hides the overlay and returns to
    // recommendations.
    assistLayout.setVisibility(View.GONE);
    showRecommend(null);
  }

  /**
   * 在搜索结果页发起搜索
   */
  public final void showSearchResult(String keyword, String source, int type, String ussid) {
    // When isAdded() is false nothing is searched, although the assist layout is already hidden.
    if (!isAdded()) {
      return;
    }
    resultSwitcher.showSearchTab("SearchResultTabFragment", keyword, source, type, ussid);
  }

  /**
   * 切换到搜索历史
   */
  public final void showHistory(Bundle args) {
    assistSwitcher.showTab("SearchHistoryFragment", args);
  }

  /**
   * 切换到搜索建议
   */
  public final void showSuggestTab(Bundle args) {
    assistSwitcher.showTab("SearchSuggestFragment", args);
  }

  public final void handleIntentParams() {
    Intent intent = getActivity().getIntent();
    if (intent == null) {
      return;
    }
    SearchIntentParams params = intent.getParcelableExtra("search_intent_params");
    // Both the tab id and the keyword must be non-empty, or the intent is ignored.
    if (params == null || TextUtils.isEmpty(params.mTabId) || TextUtils.isEmpty(params.mKeyword)) {
      return;
    }
    Bundle args = new Bundle();
    args.putString("select_tab_id", params.mTabId);
    // The tab id reaches the result fragment as the select_tab_id argument, merged in by showTab.
    showResultTab(args);
    // 手动让搜索栏进入获取焦点状态
    searchLayout.onFocusChange(searchLayout, true);
    // 执行搜索
    searchLayout.setSearchKeyword(params.mKeyword);
    // Submits with type 5, using the source from the intent.
    searchLayout.submitSearch(params.mSource, 5);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    findViews(view);
    setUpListeners();
    loadSearchHints();
    handleIntentParams();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A Marker event is posted on each resume, but only when contacts permission is granted.
    if (PermissionChecker.hasPermission(getContext(), "android.permission.READ_CONTACTS")) {
      EventBus.getDefault().post(new Marker());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Focus is cleared on pause so the search bar does not stay focused.
    searchLayout.clearFocus();
  }

  @Override
  public void onDestroyView() {
    if (hintsDisposable != null) {
      hintsDisposable.dispose();
      hintsDisposable = null;
    }
    super.onDestroyView();
  }

  @Override
  public boolean onBackPressed() {
    // Returns whatever dismissPendingSearch reports, unchanged.
    return searchLayout.dismissPendingSearch();
  }

  @Override
  public void onClick(View view) {
    // The activity closes only when there is no pending search to dismiss.
    if (view.getId() == R.id.search_back_btn && !searchLayout.dismissPendingSearch()) {
      getActivity().finish();
    }
  }

  @Override
  public int getPageCategory() {
    return 8;
  }

  @Override
  public int getPageId() {
    return 210;
  }

}
